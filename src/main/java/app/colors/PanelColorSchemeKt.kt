/*
 * Four factories build a PanelColorScheme from one forwarded color. The defaults take only two
 * values: the base and Secondary factories use 0xFF71AAEB, while Alt and Tertiary share
 * 0xFF2688EB.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public fun createPanelColorScheme(
    panelHeaderIcon: Color = Color(0xFF71AAEB)
): PanelColorScheme = PanelColorScheme(
    panelHeaderIcon = panelHeaderIcon
)

public fun createPanelColorSchemeAlt(
    panelHeaderIcon: Color = Color(0xFF2688EB)
): PanelColorScheme = PanelColorScheme(
    panelHeaderIcon = panelHeaderIcon
)

public fun createPanelColorSchemeSecondary(
    panelHeaderIcon: Color = Color(0xFF71AAEB)
): PanelColorScheme = PanelColorScheme(
    panelHeaderIcon = panelHeaderIcon
)

public fun createPanelColorSchemeTertiary(
    panelHeaderIcon: Color = Color(0xFF2688EB)
): PanelColorScheme = PanelColorScheme(
    panelHeaderIcon = panelHeaderIcon
)
