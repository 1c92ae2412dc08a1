/*
 * Immutable value holder for a key's background resource, four margins, text style and maximum
 * size difference.
 */
package keyboard.params

data class KeyParams(
    val keyBackgroundRes: Int,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int,
    val textStyle: Int,
    val maxSizeDiff: Int
)
