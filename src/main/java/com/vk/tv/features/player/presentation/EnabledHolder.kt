/*
 * Carries a single enabled flag as a ProgressActions value.
 */
package com.vk.tv.features.player.presentation

class EnabledHolder(
    val enabled: Boolean
) : ProgressActions
