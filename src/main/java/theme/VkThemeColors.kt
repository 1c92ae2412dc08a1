package theme

import androidx.compose.ui.graphics.Color
import ui.colorscheme.VkColorScheme

/**
 * The colour groups the generated tokens read, each group by a call. The groups the scheme has are
 * read from it; the palette and the shadow, which it lacks, hold plain colour values as its own
 * groups do.
 */
class VkThemeColors(
    private val scheme: VkColorScheme,
    private val palette: PaletteColors = PaletteColors(),
    private val shadow: ColorGroup = ColorGroup(Color(0xFF000000).copy(alpha = 0.12f)),
) {
    fun accent(): AccentColors = AccentColors(scheme.accent.primary, scheme.accent.secondary, scheme.accent.constantPrimary)

    fun background(): ColorGroup = ColorGroup(scheme.background.primary, scheme.background.secondary)

    fun icon(): ColorGroup = ColorGroup(scheme.icon.primary, scheme.icon.secondary)

    fun getIcon(): ColorGroup = icon()

    // The scheme's overlay has one colour; the secondary one is the same black at half its alpha.
    fun overlay(): ColorGroup = ColorGroup(scheme.overlay.primary, scheme.overlay.primary.copy(alpha = scheme.overlay.primary.alpha / 2))

    fun stroke(): ColorGroup = ColorGroup(scheme.stroke.primary, scheme.stroke.secondary)

    fun separator(): ColorGroup = ColorGroup(scheme.separator.primary)

    val text: ColorGroup get() = ColorGroup(scheme.text.primary, scheme.text.secondary, scheme.text.muted)

    fun text(): ColorGroup = text

    fun palette(): PaletteColors = palette

    fun shadow(): ColorGroup = shadow
}

/**
 * One colour group read by calls; a group without a secondary or muted colour answers its primary.
 */
class ColorGroup(
    private val primary: Color,
    private val secondary: Color = primary,
    private val muted: Color = secondary,
) {
    fun primary(): Color = primary

    fun secondary(): Color = secondary

    fun muted(): Color = muted
}

/**
 * Accent colours: regular is the scheme's primary accent, light its secondary one, dark the
 * constant blue; active is the regular one.
 */
class AccentColors(
    private val regular: Color,
    private val light: Color,
    private val dark: Color,
) {
    fun regular(): Color = regular

    fun light(): Color = light

    fun dark(): Color = dark

    fun active(): Color = regular
}

/**
 * Palette colours, the same in both themes. The semantic names are read by the same colour tokens
 * as the hue names beside them in VkColorToken (main: gray, secondary: blue, tertiary: green,
 * inverse: red; Muted: the Dark shade).
 */
class PaletteColors(
    private val blue: Color = Color(0xFF2688EB),
    private val blueDark: Color = Color(0xFF1F6FC0),
    private val blueDarker: Color = Color(0xFF175594),
    private val gray: Color = Color(0xFF818C99),
    private val grayDark: Color = Color(0xFF5D5F61),
    private val green: Color = Color(0xFF4BB34B),
    private val greenDark: Color = Color(0xFF3C903C),
    private val greenDarker: Color = Color(0xFF2E6E2E),
    private val red: Color = Color(0xFFE64646),
    private val redDark: Color = Color(0xFFC03A3A),
    private val redDarker: Color = Color(0xFF962D2D),
) {
    fun blue(): Color = blue

    fun blueDark(): Color = blueDark

    fun blueDarker(): Color = blueDarker

    fun gray(): Color = gray

    fun grayDark(): Color = grayDark

    fun green(): Color = green

    fun greenDark(): Color = greenDark

    fun greenDarker(): Color = greenDarker

    fun red(): Color = red

    fun redDark(): Color = redDark

    fun redDarker(): Color = redDarker

    fun main(): Color = gray

    fun mainMuted(): Color = grayDark

    fun secondary(): Color = blue

    fun secondaryMuted(): Color = blueDark

    fun tertiary(): Color = green

    fun inverse(): Color = red

    fun inverseMuted(): Color = redDark
}
