/*
 * Implements ToastShower by forwarding each message, unchanged, to the static ToastUtils.show
 * helper.
 */
package com.vk.im.ui.components.message_translate.feature.helpers

import android.content.Context
import com.vk.core.util.ToastUtils

/**
 * Simple implementation that show toast directly.
 */
class ContextToastShower(private val context: Context): ToastShower {
    override fun showToast(message: String) {
        ToastUtils.show(message)
    }
}
