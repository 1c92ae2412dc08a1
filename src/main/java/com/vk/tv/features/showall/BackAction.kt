/*
 * Action requesting to leave the show-all screen.
 */
package com.vk.tv.features.showall

object BackAction : ShowAllAction
