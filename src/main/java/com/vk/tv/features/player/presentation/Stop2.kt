/*
 * Field-less ProgressActions object, compared by identity.
 */
package com.vk.tv.features.player.presentation

object Stop2 : ProgressActions
