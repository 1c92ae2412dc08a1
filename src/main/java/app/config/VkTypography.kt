/*
 * Holds a fixed set of text styles, one per named slot, and gives the holder value semantics: two
 * instances built from equal styles compare equal, hash the same and print the same way. Each of
 * the 84 constructor properties overrides a member of BaseTypography, so callers can read styles
 * through that type. Meanwhile equals, hashCode and toString walk the same properties in matching
 * order. Every slot is a read-only property assigned once in the constructor. Adding or renaming a
 * slot therefore means touching the constructor, equals, hashCode and toString together, or the
 * equality contract drifts.
 */
package app.config

import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Not a data class, so equality, hashing and the string form are written out by hand below and
 * must be kept in step with this parameter list. The constructor takes every style as a required
 * argument with no defaults, so a caller must supply all 84. Because each parameter type is
 * non-null VkTextStyle, no slot can be null, which is what lets hashCode call hashCode() on each
 * one without a null check. Suffix order differs between groups (headline1 lists Medium before
 * SemiBold, text lists Normal first), so named arguments are the reliable way to build one.
 */
internal class VkTypography(
    override val displayTitle1: VkTextStyle,
    override val displayTitle1SemiBold: VkTextStyle,
    override val displayTitle1Medium: VkTextStyle,
    override val displayTitle1Normal: VkTextStyle,
    override val displayTitle2: VkTextStyle,
    override val displayTitle2SemiBold: VkTextStyle,
    override val displayTitle2Medium: VkTextStyle,
    override val displayTitle2Normal: VkTextStyle,
    override val displayTitle3: VkTextStyle,
    override val displayTitle3SemiBold: VkTextStyle,
    override val displayTitle3Medium: VkTextStyle,
    override val displayTitle3Normal: VkTextStyle,
    override val displayTitle4: VkTextStyle,
    override val displayTitle4SemiBold: VkTextStyle,
    override val displayTitle4Medium: VkTextStyle,
    override val displayTitle4Normal: VkTextStyle,
    override val title1: VkTextStyle,
    override val title1SemiBold: VkTextStyle,
    override val title1Medium: VkTextStyle,
    override val title1Normal: VkTextStyle,
    override val title2: VkTextStyle,
    override val title2SemiBold: VkTextStyle,
    override val title2Medium: VkTextStyle,
    override val title2Normal: VkTextStyle,
    override val title3: VkTextStyle,
    override val title3SemiBold: VkTextStyle,
    override val title3Medium: VkTextStyle,
    override val title3Normal: VkTextStyle,
    override val headline1: VkTextStyle,
    override val headline1Medium: VkTextStyle,
    override val headline1SemiBold: VkTextStyle,
    override val headline1Normal: VkTextStyle,
    override val headline2: VkTextStyle,
    override val headline2Medium: VkTextStyle,
    override val headline2SemiBold: VkTextStyle,
    override val headline2Normal: VkTextStyle,
    override val text: VkTextStyle,
    override val textNormal: VkTextStyle,
    override val textSemiBold: VkTextStyle,
    override val textMedium: VkTextStyle,
    override val paragraph: VkTextStyle,
    override val paragraphNormal: VkTextStyle,
    override val paragraphSemiBold: VkTextStyle,
    override val paragraphMedium: VkTextStyle,
    override val subhead: VkTextStyle,
    override val subheadNormal: VkTextStyle,
    override val subheadSemiBold: VkTextStyle,
    override val subheadMedium: VkTextStyle,
    override val footnote: VkTextStyle,
    override val footnoteNormal: VkTextStyle,
    override val footnoteSemiBold: VkTextStyle,
    override val footnoteMedium: VkTextStyle,
    override val footnoteCaps: VkTextStyle,
    override val footnoteCapsNormal: VkTextStyle,
    override val footnoteCapsSemiBold: VkTextStyle,
    override val footnoteCapsMedium: VkTextStyle,
    override val caption1: VkTextStyle,
    override val caption1Normal: VkTextStyle,
    override val caption1SemiBold: VkTextStyle,
    override val caption1Medium: VkTextStyle,
    override val caption1Caps: VkTextStyle,
    override val caption1CapsSemiBold: VkTextStyle,
    override val caption1CapsMedium: VkTextStyle,
    override val caption1CapsNormal: VkTextStyle,
    override val caption2: VkTextStyle,
    override val caption2Normal: VkTextStyle,
    override val caption2SemiBold: VkTextStyle,
    override val caption2Medium: VkTextStyle,
    override val caption2Caps: VkTextStyle,
    override val caption2CapsSemiBold: VkTextStyle,
    override val caption2CapsMedium: VkTextStyle,
    override val caption2CapsNormal: VkTextStyle,
    override val caption3: VkTextStyle,
    override val caption3Normal: VkTextStyle,
    override val caption3SemiBold: VkTextStyle,
    override val caption3Medium: VkTextStyle,
    override val caption3Caps: VkTextStyle,
    override val caption3CapsSemiBold: VkTextStyle,
    override val caption3CapsMedium: VkTextStyle,
    override val caption3CapsNormal: VkTextStyle,
    override val headline: VkTextStyle,
    override val headlineMedium: VkTextStyle,
    override val headlineSemiBold: VkTextStyle,
    override val headlineNormal: VkTextStyle
) : BaseTypography {
    // Two instances are equal only when they are the same class and every one of the 84 styles is
    // equal by the style type's own equals; a single mismatch in any slot makes the whole result
    // false.
    override fun equals(other: Any?): Boolean {
        // Identity short-circuit: the same reference is equal without comparing any style at all.
        if (this === other) return true
        // Requires the exact runtime class. A null argument yields a null class and fails here,
        // and so does any other BaseTypography implementation, even one whose styles all match.
        if (javaClass != other?.javaClass) return false
        // Casting to the interface is enough to read every slot, because each compared property
        // overrides a BaseTypography member; the class check above has already proved other is a
        // VkTypography, so this cast cannot fail.
        other as BaseTypography
        // The && chain stops at the first unequal pair, so the cost depends on how early two
        // instances differ. Every property folded into hashCode must also be compared here;
        // otherwise two objects this method calls equal could hash differently and break
        // hash-based collections.
        return displayTitle1 == other.displayTitle1 && displayTitle1SemiBold == other.displayTitle1SemiBold && displayTitle1Medium == other.displayTitle1Medium && displayTitle1Normal == other.displayTitle1Normal && displayTitle2 == other.displayTitle2 && displayTitle2SemiBold == other.displayTitle2SemiBold && displayTitle2Medium == other.displayTitle2Medium && displayTitle2Normal == other.displayTitle2Normal && displayTitle3 == other.displayTitle3 && displayTitle3SemiBold == other.displayTitle3SemiBold && displayTitle3Medium == other.displayTitle3Medium && displayTitle3Normal == other.displayTitle3Normal && displayTitle4 == other.displayTitle4 && displayTitle4SemiBold == other.displayTitle4SemiBold && displayTitle4Medium == other.displayTitle4Medium && displayTitle4Normal == other.displayTitle4Normal && title1 == other.title1 && title1SemiBold == other.title1SemiBold && title1Medium == other.title1Medium && title1Normal == other.title1Normal && title2 == other.title2 && title2SemiBold == other.title2SemiBold && title2Medium == other.title2Medium && title2Normal == other.title2Normal && title3 == other.title3 && title3SemiBold == other.title3SemiBold && title3Medium == other.title3Medium && title3Normal == other.title3Normal && headline1 == other.headline1 && headline1Medium == other.headline1Medium && headline1SemiBold == other.headline1SemiBold && headline1Normal == other.headline1Normal && headline2 == other.headline2 && headline2Medium == other.headline2Medium && headline2SemiBold == other.headline2SemiBold && headline2Normal == other.headline2Normal && text == other.text && textNormal == other.textNormal && textSemiBold == other.textSemiBold && textMedium == other.textMedium && paragraph == other.paragraph && paragraphNormal == other.paragraphNormal && paragraphSemiBold == other.paragraphSemiBold && paragraphMedium == other.paragraphMedium && subhead == other.subhead && subheadNormal == other.subheadNormal && subheadSemiBold == other.subheadSemiBold && subheadMedium == other.subheadMedium && footnote == other.footnote && footnoteNormal == other.footnoteNormal && footnoteSemiBold == other.footnoteSemiBold && footnoteMedium == other.footnoteMedium && footnoteCaps == other.footnoteCaps && footnoteCapsNormal == other.footnoteCapsNormal && footnoteCapsSemiBold == other.footnoteCapsSemiBold && footnoteCapsMedium == other.footnoteCapsMedium && caption1 == other.caption1 && caption1Normal == other.caption1Normal && caption1SemiBold == other.caption1SemiBold && caption1Medium == other.caption1Medium && caption1Caps == other.caption1Caps && caption1CapsSemiBold == other.caption1CapsSemiBold && caption1CapsMedium == other.caption1CapsMedium && caption1CapsNormal == other.caption1CapsNormal && caption2 == other.caption2 && caption2Normal == other.caption2Normal && caption2SemiBold == other.caption2SemiBold && caption2Medium == other.caption2Medium && caption2Caps == other.caption2Caps && caption2CapsSemiBold == other.caption2CapsSemiBold && caption2CapsMedium == other.caption2CapsMedium && caption2CapsNormal == other.caption2CapsNormal && caption3 == other.caption3 && caption3Normal == other.caption3Normal && caption3SemiBold == other.caption3SemiBold && caption3Medium == other.caption3Medium && caption3Caps == other.caption3Caps && caption3CapsSemiBold == other.caption3CapsSemiBold && caption3CapsMedium == other.caption3CapsMedium && caption3CapsNormal == other.caption3CapsNormal && headline == other.headline && headlineMedium == other.headlineMedium && headlineSemiBold == other.headlineSemiBold && headlineNormal == other.headlineNormal
    }

    // Folds all 84 style hashes with the usual multiply-by-31 scheme, so instances that equals
    // accepts as equal always produce the same value. Order matters: swapping two different styles
    // between slots normally changes the hash, even though the collection of styles is the same.
    override fun hashCode(): Int {
        // Seeds with the first style's hash rather than zero; no null handling is needed since
        // every property is non-null.
        var result = displayTitle1.hashCode()
        // Worked example: if displayTitle1 hashes to 1 and displayTitle1SemiBold to 2, result
        // becomes 31 * 1 + 2 = 33. If displayTitle1Medium then hashes to 0, the next step gives 31
        // * 33 + 0 = 1023. Int arithmetic wraps silently on overflow, which is expected after a
        // few dozen steps and does not affect correctness.
        result = 31 * result + displayTitle1SemiBold.hashCode()
        result = 31 * result + displayTitle1Medium.hashCode()
        result = 31 * result + displayTitle1Normal.hashCode()
        result = 31 * result + displayTitle2.hashCode()
        result = 31 * result + displayTitle2SemiBold.hashCode()
        result = 31 * result + displayTitle2Medium.hashCode()
        result = 31 * result + displayTitle2Normal.hashCode()
        result = 31 * result + displayTitle3.hashCode()
        result = 31 * result + displayTitle3SemiBold.hashCode()
        result = 31 * result + displayTitle3Medium.hashCode()
        result = 31 * result + displayTitle3Normal.hashCode()
        result = 31 * result + displayTitle4.hashCode()
        result = 31 * result + displayTitle4SemiBold.hashCode()
        result = 31 * result + displayTitle4Medium.hashCode()
        result = 31 * result + displayTitle4Normal.hashCode()
        // The three title sizes follow the four display sizes, each contributing four weights in
        // the same order that equals compares them.
        result = 31 * result + title1.hashCode()
        result = 31 * result + title1SemiBold.hashCode()
        result = 31 * result + title1Medium.hashCode()
        result = 31 * result + title1Normal.hashCode()
        result = 31 * result + title2.hashCode()
        result = 31 * result + title2SemiBold.hashCode()
        result = 31 * result + title2Medium.hashCode()
        result = 31 * result + title2Normal.hashCode()
        result = 31 * result + title3.hashCode()
        result = 31 * result + title3SemiBold.hashCode()
        result = 31 * result + title3Medium.hashCode()
        result = 31 * result + title3Normal.hashCode()
        // headline1 and headline2 fold Medium before SemiBold, mirroring their constructor order.
        // For correctness only the set of properties must match equals, not the order; keeping the
        // order aligned simply makes an omitted slot easy to spot.
        result = 31 * result + headline1.hashCode()
        result = 31 * result + headline1Medium.hashCode()
        result = 31 * result + headline1SemiBold.hashCode()
        result = 31 * result + headline1Normal.hashCode()
        result = 31 * result + headline2.hashCode()
        result = 31 * result + headline2Medium.hashCode()
        result = 31 * result + headline2SemiBold.hashCode()
        result = 31 * result + headline2Normal.hashCode()
        // The text, paragraph, subhead and footnote groups each add four styles, with the plain
        // style first and then Normal, SemiBold and Medium.
        result = 31 * result + text.hashCode()
        result = 31 * result + textNormal.hashCode()
        result = 31 * result + textSemiBold.hashCode()
        result = 31 * result + textMedium.hashCode()
        result = 31 * result + paragraph.hashCode()
        result = 31 * result + paragraphNormal.hashCode()
        result = 31 * result + paragraphSemiBold.hashCode()
        result = 31 * result + paragraphMedium.hashCode()
        result = 31 * result + subhead.hashCode()
        result = 31 * result + subheadNormal.hashCode()
        result = 31 * result + subheadSemiBold.hashCode()
        result = 31 * result + subheadMedium.hashCode()
        result = 31 * result + footnote.hashCode()
        result = 31 * result + footnoteNormal.hashCode()
        result = 31 * result + footnoteSemiBold.hashCode()
        result = 31 * result + footnoteMedium.hashCode()
        // footnoteCaps is treated as its own four-slot group, separate from footnote, so changing
        // either group's styles changes the hash independently.
        result = 31 * result + footnoteCaps.hashCode()
        result = 31 * result + footnoteCapsNormal.hashCode()
        result = 31 * result + footnoteCapsSemiBold.hashCode()
        result = 31 * result + footnoteCapsMedium.hashCode()
        // Each caption size contributes eight styles: four plain weights followed by four Caps
        // variants, whose suffixes run SemiBold, Medium, Normal rather than the plain order.
        result = 31 * result + caption1.hashCode()
        result = 31 * result + caption1Normal.hashCode()
        result = 31 * result + caption1SemiBold.hashCode()
        result = 31 * result + caption1Medium.hashCode()
        result = 31 * result + caption1Caps.hashCode()
        result = 31 * result + caption1CapsSemiBold.hashCode()
        result = 31 * result + caption1CapsMedium.hashCode()
        result = 31 * result + caption1CapsNormal.hashCode()
        result = 31 * result + caption2.hashCode()
        result = 31 * result + caption2Normal.hashCode()
        result = 31 * result + caption2SemiBold.hashCode()
        result = 31 * result + caption2Medium.hashCode()
        result = 31 * result + caption2Caps.hashCode()
        result = 31 * result + caption2CapsSemiBold.hashCode()
        result = 31 * result + caption2CapsMedium.hashCode()
        result = 31 * result + caption2CapsNormal.hashCode()
        result = 31 * result + caption3.hashCode()
        result = 31 * result + caption3Normal.hashCode()
        result = 31 * result + caption3SemiBold.hashCode()
        result = 31 * result + caption3Medium.hashCode()
        result = 31 * result + caption3Caps.hashCode()
        result = 31 * result + caption3CapsSemiBold.hashCode()
        result = 31 * result + caption3CapsMedium.hashCode()
        result = 31 * result + caption3CapsNormal.hashCode()
        // The standalone headline group comes last, after all caption sizes, even though headline1
        // and headline2 appear much earlier; reordering it would change every computed hash but
        // not equality.
        result = 31 * result + headline.hashCode()
        result = 31 * result + headlineMedium.hashCode()
        result = 31 * result + headlineSemiBold.hashCode()
        // After this step all 84 properties have been folded in, exactly the set equals compares.
        result = 31 * result + headlineNormal.hashCode()
        // The value is recomputed on every call rather than cached, so using an instance as a map
        // key pays for all 84 style hashes on each lookup.
        return result
    }

    // Builds a single-line description listing every slot as name=value in constructor order, each
    // value rendered by the style type's own toString. It plays no part in equals or hashCode, so
    // a slot left out of this string does not affect comparison. Because the text grows with all
    // 84 styles, it can be long.
    override fun toString(): String = "VkTypography(" +
            "displayTitle1=$displayTitle1," +
            "displayTitle1SemiBold=$displayTitle1SemiBold," +
            "displayTitle1Medium=$displayTitle1Medium," +
            "displayTitle1Normal=$displayTitle1Normal," +
            "displayTitle2=$displayTitle2," +
            "displayTitle2SemiBold=$displayTitle2SemiBold," +
            "displayTitle2Medium=$displayTitle2Medium," +
            "displayTitle2Normal=$displayTitle2Normal," +
            "displayTitle3=$displayTitle3," +
            "displayTitle3SemiBold=$displayTitle3SemiBold," +
            "displayTitle3Medium=$displayTitle3Medium," +
            "displayTitle3Normal=$displayTitle3Normal," +
            "displayTitle4=$displayTitle4," +
            "displayTitle4SemiBold=$displayTitle4SemiBold," +
            "displayTitle4Medium=$displayTitle4Medium," +
            "displayTitle4Normal=$displayTitle4Normal," +
            "title1=$title1," +
            "title1SemiBold=$title1SemiBold," +
            "title1Medium=$title1Medium," +
            "title1Normal=$title1Normal," +
            "title2=$title2," +
            "title2SemiBold=$title2SemiBold," +
            "title2Medium=$title2Medium," +
            "title2Normal=$title2Normal," +
            "title3=$title3," +
            "title3SemiBold=$title3SemiBold," +
            "title3Medium=$title3Medium," +
            "title3Normal=$title3Normal," +
            "headline1=$headline1," +
            "headline1Medium=$headline1Medium," +
            "headline1SemiBold=$headline1SemiBold," +
            "headline1Normal=$headline1Normal," +
            "headline2=$headline2," +
            "headline2Medium=$headline2Medium," +
            "headline2SemiBold=$headline2SemiBold," +
            "headline2Normal=$headline2Normal," +
            "text=$text," +
            "textNormal=$textNormal," +
            "textSemiBold=$textSemiBold," +
            "textMedium=$textMedium," +
            "paragraph=$paragraph," +
            "paragraphNormal=$paragraphNormal," +
            "paragraphSemiBold=$paragraphSemiBold," +
            "paragraphMedium=$paragraphMedium," +
            "subhead=$subhead," +
            "subheadNormal=$subheadNormal," +
            "subheadSemiBold=$subheadSemiBold," +
            "subheadMedium=$subheadMedium," +
            "footnote=$footnote," +
            "footnoteNormal=$footnoteNormal," +
            "footnoteSemiBold=$footnoteSemiBold," +
            "footnoteMedium=$footnoteMedium," +
            "footnoteCaps=$footnoteCaps," +
            "footnoteCapsNormal=$footnoteCapsNormal," +
            "footnoteCapsSemiBold=$footnoteCapsSemiBold," +
            "footnoteCapsMedium=$footnoteCapsMedium," +
            "caption1=$caption1," +
            "caption1Normal=$caption1Normal," +
            "caption1SemiBold=$caption1SemiBold," +
            "caption1Medium=$caption1Medium," +
            "caption1Caps=$caption1Caps," +
            "caption1CapsSemiBold=$caption1CapsSemiBold," +
            "caption1CapsMedium=$caption1CapsMedium," +
            "caption1CapsNormal=$caption1CapsNormal," +
            "caption2=$caption2," +
            "caption2Normal=$caption2Normal," +
            "caption2SemiBold=$caption2SemiBold," +
            "caption2Medium=$caption2Medium," +
            "caption2Caps=$caption2Caps," +
            "caption2CapsSemiBold=$caption2CapsSemiBold," +
            "caption2CapsMedium=$caption2CapsMedium," +
            "caption2CapsNormal=$caption2CapsNormal," +
            "caption3=$caption3," +
            "caption3Normal=$caption3Normal," +
            "caption3SemiBold=$caption3SemiBold," +
            "caption3Medium=$caption3Medium," +
            "caption3Caps=$caption3Caps," +
            "caption3CapsSemiBold=$caption3CapsSemiBold," +
            "caption3CapsMedium=$caption3CapsMedium," +
            "caption3CapsNormal=$caption3CapsNormal," +
            "headline=$headline," +
            "headlineMedium=$headlineMedium," +
            "headlineSemiBold=$headlineSemiBold," +
            "headlineNormal=$headlineNormal," +
            ")"
}
