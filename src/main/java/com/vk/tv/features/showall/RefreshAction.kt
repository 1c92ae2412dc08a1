/*
 * Action asking the show-all screen to load its content again.
 */
package com.vk.tv.features.showall

object RefreshAction : ShowAllAction
