/*
 * Holds a style and up to five optional no-argument callbacks; only onPrimary cannot be
 * reassigned.
 */
package app.buttons

import kotlin.Unit
import app.functions.Callback0
import app.style.Style

class ActionCallbacks(
    val onPrimary: Callback0<Unit>? = null,
    var style: Style = Style.default(),
    var onSecondary: Callback0<Unit>? = null,
    var onTertiary: Callback0<Unit>? = null,
    var onQuaternary: Callback0<Unit>? = null,
    var onQuinary: Callback0<Unit>? = null,
)
