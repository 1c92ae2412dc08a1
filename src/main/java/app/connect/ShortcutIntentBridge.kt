/*
 * Provides shortcut Intents by passing the context and application unchanged to ShortcutActivity,
 * adding no state of its own.
 */
package app.connect

import android.content.Context
import android.content.Intent

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity

class ShortcutIntentBridge : ShortcutIntentProvider {
    /**
     * Delegates to ShortcutActivity.createIntent, which builds the Intent.
     */
    override fun createIntent(ctx: Context, app: WebApiApplication): Intent =
        ShortcutActivity.createIntent(ctx, app)
}
