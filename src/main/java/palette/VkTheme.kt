package palette

import android.content.res.ColorStateList

/**
 * Tints of the switcher's plate.
 */
object VkTheme {
    /**
     * The plate's buttons keep the colours of the backgrounds ButtonStyleDrawables makes for them,
     * so no tint is laid over them.
     */
    fun backgroundTint(): ColorStateList? = null
}
