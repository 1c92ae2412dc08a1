/*
 * Exposes a Material ButtonColors value; toButtonColors returns the colors property unchanged.
 */
package compose.defaults

import androidx.compose.material.ButtonColors as MaterialButtonColors

internal interface ButtonColors {

    val colors: MaterialButtonColors

    fun toButtonColors(): MaterialButtonColors = colors
}
