package theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * The generated colour-token lookups' provider: colorScheme hands on to [VkTheme.colors]. Its group
 * and colour names carry the VkColorToken.kt line of the token that reads them; each colour comes,
 * as its raw colour bits, from the VkTheme group that the VkTheme readers beside that line read
 * (background at 228-238, accent at 243-251, stroke and icon at 267-276, overlay at 292-297, text
 * at 314-321, the palette from 336 on).
 */
class ColorThemeProvider {

    fun colorScheme(composer: Composer, changed: Int): ColorTokenScheme = ColorTokenScheme(ColorTokenColors(VkTheme.colors(composer, changed)))

    companion object {
        @JvmField
        val instance: ColorThemeProvider = ColorThemeProvider()
    }
}

/**
 * The groups the lookups read; every group resolves its colours by token line.
 */
class ColorTokenScheme(private val colors: ColorTokenColors) {
    val icon: ColorTokenColors get() = colors
    val text: ColorTokenColors get() = colors

    fun colorsAt228(): ColorTokenColors = colors
    fun colorsAt243(): ColorTokenColors = colors
    fun colorsAt292(): ColorTokenColors = colors
    fun colorsAt314(): ColorTokenColors = colors
    fun colorsAt315(): ColorTokenColors = colors
    fun colorsAt336(): ColorTokenColors = colors
    fun colorsAt337(): ColorTokenColors = colors
    fun colorsAt360(): ColorTokenColors = colors
}

class ColorTokenColors(private val colors: VkThemeColors) {
    fun colorAt228(): Long = colors.background().primary().bits()
    fun colorAt235(): Long = colors.background().secondary().bits()
    fun colorAt243(): Long = colors.accent().light().bits()
    fun colorAt244(): Long = colors.accent().regular().bits()
    fun colorAt245(): Long = colors.accent().dark().bits()
    fun colorAt267(): Long = colors.stroke().primary().bits()
    fun colorAt268(): Long = colors.icon().primary().bits()
    fun colorAt269(): Long = colors.icon().secondary().bits()
    fun colorAt291(): Long = colors.icon().primary().bits()
    fun colorAt292(): Long = colors.overlay().primary().bits()
    fun colorAt314(): Long = colors.text.primary().bits()
    fun colorAt315(): Long = colors.text.secondary().bits()
    fun colorAt316(): Long = colors.text.muted().bits()
    fun colorAt336(): Long = colors.palette().gray().bits()
    fun colorAt337(): Long = colors.palette().gray().bits()
    fun colorAt338(): Long = colors.palette().grayDark().bits()
    fun colorAt360(): Long = colors.palette().blue().bits()
    fun colorAt361(): Long = colors.palette().blueDark().bits()
    fun colorAt383(): Long = colors.palette().green().bits()
    fun colorAt384(): Long = colors.palette().greenDark().bits()
    fun colorAt385(): Long = colors.palette().greenDarker().bits()
    fun colorAt407(): Long = colors.palette().red().bits()
    fun colorAt408(): Long = colors.palette().redDark().bits()
    fun colorAt409(): Long = colors.palette().redDarker().bits()

    // The lookups rebuild the Color from these bits with Color(bits.toULong()).
    private fun Color.bits(): Long = value.toLong()
}
