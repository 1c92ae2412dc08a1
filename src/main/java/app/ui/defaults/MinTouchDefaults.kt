/*
 * Minimum touch target size of 48dp, a single shared constant.
 */
package app.ui.defaults

import androidx.compose.ui.unit.dp

object MinTouchDefaults {
    val minTouchSize = 48.dp
}
