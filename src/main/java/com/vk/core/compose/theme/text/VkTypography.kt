package com.vk.core.compose.theme.text

/**
 * VK typographic aliases.
 */
interface VkTypography {

    // Material Type Scale

    /**
     * [VkTextStyle] for the display large.
     */
    val displayLarge: VkTextStyle

    /**
     * [VkTextStyle] for the display medium.
     */
    val displayMedium: VkTextStyle

    /**
     * [VkTextStyle] for the display small.
     */
    val displaySmall: VkTextStyle

    /**
     * [VkTextStyle] for the headline large.
     */
    val headlineLarge: VkTextStyle

    /**
     * [VkTextStyle] for the headline medium.
     */
    val headlineMedium: VkTextStyle

    /**
     * [VkTextStyle] for the headline small.
     */
    val headlineSmall: VkTextStyle

    /**
     * [VkTextStyle] for the title large.
     */
    val titleLarge: VkTextStyle

    /**
     * [VkTextStyle] for the title medium.
     */
    val titleMedium: VkTextStyle

    /**
     * [VkTextStyle] for the title small.
     */
    val titleSmall: VkTextStyle

    /**
     * [VkTextStyle] for the body large.
     */
    val bodyLarge: VkTextStyle

    /**
     * [VkTextStyle] for the body medium.
     */
    val bodyMedium: VkTextStyle

    /**
     * [VkTextStyle] for the body small.
     */
    val bodySmall: VkTextStyle

    /**
     * [VkTextStyle] for the label large.
     */
    val labelLarge: VkTextStyle

    /**
     * [VkTextStyle] for the label medium.
     */
    val labelMedium: VkTextStyle

    /**
     * [VkTextStyle] for the label small.
     */
    val labelSmall: VkTextStyle

    // VKUI additional type font scale

    /**
     * [VkTextStyle] for the caption large.
     */
    val captionLarge: VkTextStyle

    /**
     * [VkTextStyle] for the caption medium.
     */
    val captionMedium: VkTextStyle

    /**
     * [VkTextStyle] for the caption small.
     */
    val captionSmall: VkTextStyle

    /**
     * [VkTextStyle] for the overline large.
     */
    val overlineLarge: VkTextStyle

    /**
     * [VkTextStyle] for the overline medium.
     */
    val overlineMedium: VkTextStyle

    /**
     * [VkTextStyle] for the overline small.
     */
    val overlineSmall: VkTextStyle

    /**
     * [VkTextStyle] for the button text.
     */
    val buttonText: VkTextStyle

    /**
     * [VkTextStyle] for the button large.
     */
    val buttonLarge: VkTextStyle

    /**
     * [VkTextStyle] for the button small.
     */
    val buttonSmall: VkTextStyle

    // Short names the components read
    val smallButton: VkTextStyle get() = buttonSmall
    val mediumButton: VkTextStyle get() = buttonText
    val largeButton: VkTextStyle get() = buttonLarge
    val button: VkTextStyle get() = buttonText
    val caption: VkTextStyle get() = captionMedium
    val headline: VkTextStyle get() = headlineSmall
    val body: VkTextStyle get() = bodyMedium

    // VKUI legacy font scale (aliases)

    /**
     * [VkTextStyle] for the large title.
     */
    val largeTitle: VkTextStyle

    /**
     * [VkTextStyle] for the subhead.
     */
    val subhead: VkTextStyle

    /**
     * [VkTextStyle] for the callout.
     */
    val callout: VkTextStyle

    /**
     * [VkTextStyle] for the footnote.
     */
    val footnote: VkTextStyle

    /**
     * [VkTextStyle] for the footnote small.
     */
    val footnoteSmall: VkTextStyle

    /**
     * [VkTextStyle] for the micro.
     */
    val micro: VkTextStyle

    /**
     * [VkTextStyle] for the text subtitle.
     */
    val subtitle: VkTextStyle

    /**
     * [VkTextStyle] for the text hint.
     */
    val hint: VkTextStyle

    /**
     * [VkTextStyle] for the text placeholder.
     */
    val placeholder: VkTextStyle

    /**
     * Returns a typography with the given styles replaced.
     */
    fun copy(
        displayLarge: VkTextStyle = this.displayLarge,
        displayMedium: VkTextStyle = this.displayMedium,
        displaySmall: VkTextStyle = this.displaySmall,
        headlineLarge: VkTextStyle = this.headlineLarge,
        headlineMedium: VkTextStyle = this.headlineMedium,
        headlineSmall: VkTextStyle = this.headlineSmall,
        titleLarge: VkTextStyle = this.titleLarge,
        titleMedium: VkTextStyle = this.titleMedium,
        titleSmall: VkTextStyle = this.titleSmall,
        bodyLarge: VkTextStyle = this.bodyLarge,
        bodyMedium: VkTextStyle = this.bodyMedium,
        bodySmall: VkTextStyle = this.bodySmall,
        labelLarge: VkTextStyle = this.labelLarge,
        labelMedium: VkTextStyle = this.labelMedium,
        labelSmall: VkTextStyle = this.labelSmall,
        captionLarge: VkTextStyle = this.captionLarge,
        captionMedium: VkTextStyle = this.captionMedium,
        captionSmall: VkTextStyle = this.captionSmall,
        overlineLarge: VkTextStyle = this.overlineLarge,
        overlineMedium: VkTextStyle = this.overlineMedium,
        overlineSmall: VkTextStyle = this.overlineSmall,
        buttonText: VkTextStyle = this.buttonText,
        buttonLarge: VkTextStyle = this.buttonLarge,
        buttonSmall: VkTextStyle = this.buttonSmall,
        largeTitle: VkTextStyle = this.largeTitle,
        subhead: VkTextStyle = this.subhead,
        callout: VkTextStyle = this.callout,
        footnote: VkTextStyle = this.footnote,
        footnoteSmall: VkTextStyle = this.footnoteSmall,
        micro: VkTextStyle = this.micro,
        subtitle: VkTextStyle = this.subtitle,
        hint: VkTextStyle = this.hint,
        placeholder: VkTextStyle = this.placeholder
    ): VkTypography
}
