/*
 * Reacts to the system locale-change broadcast by marking ShowVisibilityState visible, and ignores
 * any other action or a null intent.
 */
package com.vk.tv.base.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.vk.tv.utils.ShowVisibilityState

class TvLocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_LOCALE_CHANGED -> ShowVisibilityState.setVisible(true)
        }
    }
}
