/*
 * Reports whether the action-after-login feature flag is enabled, reading the flag anew on every
 * call.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.base.toggles.TvAppFeatures

object ActionAfterLoginToggle : () -> Boolean {
    override fun invoke(): Boolean {
        return TvAppFeatures.Type.FEATURE_SMART_TV_ACTION_AFTER_LOGIN.isEnabled()
    }
}
