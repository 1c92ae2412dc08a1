/*
 * Builds an Intent for a given WebApiApplication; ShortcutIntentBridge implements it.
 */
package app.connect

import android.content.Context
import android.content.Intent

import com.vk.superapp.api.dto.app.WebApiApplication

interface ShortcutIntentProvider {
    fun createIntent(ctx: Context, app: WebApiApplication) : Intent
}
