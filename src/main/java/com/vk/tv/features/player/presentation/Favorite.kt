/*
 * Single shared ProgressActions instance with no data, matched by identity.
 */
package com.vk.tv.features.player.presentation

object Favorite : ProgressActions
