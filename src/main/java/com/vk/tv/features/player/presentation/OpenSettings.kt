/*
 * Stateless ProgressActions singleton with no constructor arguments.
 */
package com.vk.tv.features.player.presentation

object OpenSettings : ProgressActions
