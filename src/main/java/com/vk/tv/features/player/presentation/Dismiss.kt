/*
 * Field-less ProgressActions singleton; receivers can match it with is or ==.
 */
package com.vk.tv.features.player.presentation

object Dismiss : ProgressActions
