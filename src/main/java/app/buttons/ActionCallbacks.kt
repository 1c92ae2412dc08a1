package app.buttons

import kotlin.Unit as Empty
import app.functions.Callback0
import app.style.Style

/**
 * All callbacks default to null; onPrimary cannot be reassigned, the others can.
 */
class ActionCallbacks(
    val onPrimary: Callback0<Empty>? = null,
    var style: Style = Style.default(),
    var onSecondary: Callback0<Empty>? = null,
    var onTertiary: Callback0<Empty>? = null,
    var onQuaternary: Callback0<Empty>? = null,
    var onQuinary: Callback0<Empty>? = null,
)
