package ui

import android.view.Window

/**
 * Provides access to a [Window].
 */
interface WindowProvider {
    /** Provides the current window. */
    val window: Window
}
