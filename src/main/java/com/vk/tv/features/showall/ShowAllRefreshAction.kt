/*
 * Stateless singleton in the sealed ShowAllAction2 set that carries no data.
 */
package com.vk.tv.features.showall

object ShowAllRefreshAction : ShowAllAction2
