/*
 * Holds whether clip text is clickable and whether it is expanded.
 */
package app.tv.clip

data class TvClipTextState(
    val isTextClickable: Boolean,
    val isTextExpanded: Boolean
)
