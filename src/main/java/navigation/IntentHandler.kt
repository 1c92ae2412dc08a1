package navigation

import android.content.Intent

/**
 * A screen that takes the intents its activity receives while it is shown; none by default.
 */
interface IntentHandler {
    fun handleIntent(intent: Intent?) {}
}
