/*
 * Reacts only to locale-change broadcasts by marking ShowVisibilityState visible; other or null
 * intents are ignored.
 */
package com.vk.tv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vk.tv.utils.ShowVisibilityState

class LocaleChangeReceiver : BroadcastReceiver() {
	override fun onReceive(context: Context, intent: Intent?) {
		if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
			ShowVisibilityState.setVisible(true)
		}
	}
}
