/*
 * Immutable text for the snackbar middle: optional title, subtitle and button info.
 */
package com.vk.core.view.components.snackbar

public class TextContent(
    public val title: String? = null,
    public val subtitle: String? = null,
    button: ButtonInfo? = null
) {
    public val button: ButtonInfo? = button

    public class ButtonInfo
}
