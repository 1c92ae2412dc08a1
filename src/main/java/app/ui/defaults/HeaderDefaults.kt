/*
 * Header height and insets; both insets reuse the shared Dimens default.
 */
package app.ui.defaults

import androidx.compose.ui.unit.dp
import app.config.Dimens

object HeaderDefaults {
    val headerHeight = 52.dp
    val startInset = Dimens.defaultInset
    val endInset = Dimens.defaultInset
}
