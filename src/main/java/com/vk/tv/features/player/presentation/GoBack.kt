/*
 * Parameterless ProgressActions object; only one instance of it exists.
 */
package com.vk.tv.features.player.presentation

object GoBack : ProgressActions
