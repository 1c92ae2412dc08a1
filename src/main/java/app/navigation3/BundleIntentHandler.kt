package app.navigation3

import android.content.Intent
import android.os.Bundle

/**
 * A screen that can be opened again with a new intent instead of a new instance: it tells whether
 * the args of an intent are its own and takes the intent in.
 */
interface BundleIntentHandler {
    fun hasBundleArgs(extras: Bundle): Boolean

    fun handleIntent(intent: Intent)
}
