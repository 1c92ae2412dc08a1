/*
 * Shows a short toast saying a shortcut was added whenever this receiver gets a broadcast; it
 * never reads the intent.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import res.StringRes

class ShortcutSuccessReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, StringRes.shortcut_added, Toast.LENGTH_SHORT).show()
    }
}
