/*
 * Stateless ProgressActions object, so every use refers to the same instance.
 */
package com.vk.tv.features.player.presentation

object Like : ProgressActions
