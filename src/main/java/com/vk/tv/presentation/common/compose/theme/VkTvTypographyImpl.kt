/*
 * Builds a typography set in which five styles (title, label, headline, body, caption) are fixed
 * by the constructor, and the members that BaseTypography declares and this class does not
 * override are forwarded to base through Kotlin interface delegation. The forwarded getters call
 * into base on every read, so the values they return are whatever base reports at that moment
 * rather than copies taken at construction. equals, hashCode and toString work from the style
 * values read through the properties, not from the base reference. As a result, two instances
 * built on different base objects compare equal and hash alike whenever every listed style
 * matches. The three methods read their properties in largely the same order, so a style added to
 * one of them should be added to the others at the matching position.
 */
package com.vk.tv.presentation.common.compose.theme

import com.vk.core.compose.theme.text.VkTextStyle
import app.config.BaseTypography

// Supplies its own bold styles and delegates every other style to the base typography.
class VkTvTypographyImpl(
    override val title: VkTextStyle,
    override val label: VkTextStyle,
    override val headline: VkTextStyle,
    override val body: VkTextStyle,
    override val caption: VkTextStyle,
    val base: BaseTypography
) : VkTvTypography, BaseTypography by base {

    /**
     * Value equality over the resolved styles, so instances can be compared or used as keys by
     * content. Each style is compared with Kotlin's ==, which checks null first and then calls
     * VkTextStyle's equals. The result therefore follows whatever equality that type defines.
     */
    override fun equals(other: Any?): Boolean {
        // Identity shortcut. The same instance is equal to itself without reading any of the
        // roughly ninety style properties.
        if (this === other) return true
        // Requires the exact same runtime class. Any other implementation of VkTvTypography is
        // unequal even if its styles match. For a null argument the safe call yields null, which
        // never equals javaClass, so null also returns false here.
        if (other?.javaClass != javaClass) return false

        // After the class check, other is known to be this same class, so this cast cannot throw.
        // It only lets the comparison below read other's style properties through the interface.
        other as VkTvTypography

        // One long && chain that stops at the first mismatch, so a difference in an early display
        // style skips the rest of the reads. The base field itself is never compared, only what
        // the getters return. For example, two instances with different base objects but equal
        // styles everywhere pass this check. The title, label, headline, body and caption values
        // on both sides come from their constructors.
        return (
            displayTitle1 == other.displayTitle1 &&
            displayTitle1SemiBold == other.displayTitle1SemiBold &&
            displayTitle1Medium == other.displayTitle1Medium &&
            displayTitle1Normal == other.displayTitle1Normal &&
            displayTitle2 == other.displayTitle2 &&
            displayTitle2SemiBold == other.displayTitle2SemiBold &&
            displayTitle2Medium == other.displayTitle2Medium &&
            displayTitle2Normal == other.displayTitle2Normal &&
            displayTitle3 == other.displayTitle3 &&
            displayTitle3SemiBold == other.displayTitle3SemiBold &&
            displayTitle3Medium == other.displayTitle3Medium &&
            displayTitle3Normal == other.displayTitle3Normal &&
            displayTitle4 == other.displayTitle4 &&
            displayTitle4SemiBold == other.displayTitle4SemiBold &&
            displayTitle4Medium == other.displayTitle4Medium &&
            displayTitle4Normal == other.displayTitle4Normal &&
            title1 == other.title1 &&
            title1SemiBold == other.title1SemiBold &&
            title1Medium == other.title1Medium &&
            title1Normal == other.title1Normal &&
            title2 == other.title2 &&
            title2SemiBold == other.title2SemiBold &&
            title2Medium == other.title2Medium &&
            title2Normal == other.title2Normal &&
            title3 == other.title3 &&
            title3SemiBold == other.title3SemiBold &&
            title3Medium == other.title3Medium &&
            title3Normal == other.title3Normal &&
            headline1 == other.headline1 &&
            headline1Medium == other.headline1Medium &&
            headline1SemiBold == other.headline1SemiBold &&
            headline1Normal == other.headline1Normal &&
            headline2 == other.headline2 &&
            headline2Medium == other.headline2Medium &&
            headline2SemiBold == other.headline2SemiBold &&
            headline2Normal == other.headline2Normal &&
            text == other.text &&
            textNormal == other.textNormal &&
            textSemiBold == other.textSemiBold &&
            textMedium == other.textMedium &&
            paragraph == other.paragraph &&
            paragraphNormal == other.paragraphNormal &&
            paragraphSemiBold == other.paragraphSemiBold &&
            paragraphMedium == other.paragraphMedium &&
            subhead == other.subhead &&
            subheadNormal == other.subheadNormal &&
            subheadSemiBold == other.subheadSemiBold &&
            subheadMedium == other.subheadMedium &&
            footnote == other.footnote &&
            footnoteNormal == other.footnoteNormal &&
            footnoteSemiBold == other.footnoteSemiBold &&
            footnoteMedium == other.footnoteMedium &&
            footnoteCaps == other.footnoteCaps &&
            footnoteCapsNormal == other.footnoteCapsNormal &&
            footnoteCapsSemiBold == other.footnoteCapsSemiBold &&
            footnoteCapsMedium == other.footnoteCapsMedium &&
            caption1 == other.caption1 &&
            caption1Normal == other.caption1Normal &&
            caption1SemiBold == other.caption1SemiBold &&
            caption1Medium == other.caption1Medium &&
            caption1Caps == other.caption1Caps &&
            caption1CapsSemiBold == other.caption1CapsSemiBold &&
            caption1CapsMedium == other.caption1CapsMedium &&
            caption1CapsNormal == other.caption1CapsNormal &&
            caption2 == other.caption2 &&
            caption2Normal == other.caption2Normal &&
            caption2SemiBold == other.caption2SemiBold &&
            caption2Medium == other.caption2Medium &&
            caption2Caps == other.caption2Caps &&
            caption2CapsSemiBold == other.caption2CapsSemiBold &&
            caption2CapsMedium == other.caption2CapsMedium &&
            caption2CapsNormal == other.caption2CapsNormal &&
            caption3 == other.caption3 &&
            caption3Normal == other.caption3Normal &&
            caption3SemiBold == other.caption3SemiBold &&
            caption3Medium == other.caption3Medium &&
            caption3Caps == other.caption3Caps &&
            caption3CapsSemiBold == other.caption3CapsSemiBold &&
            caption3CapsMedium == other.caption3CapsMedium &&
            caption3CapsNormal == other.caption3CapsNormal &&
            headline == other.headline &&
            headlineMedium == other.headlineMedium &&
            headlineSemiBold == other.headlineSemiBold &&
            headlineNormal == other.headlineNormal &&
            body == other.body &&
            title == other.title &&
            label == other.label &&
            caption == other.caption
        )
    }

    /**
     * Combines the style hashes in the same order and over the same properties that equals
     * compares. This keeps the contract that equal instances produce equal hashes. Reordering or
     * dropping a line here without doing the same in equals could still satisfy that contract, but
     * adding a property to equals alone would not break it either, whereas adding one here that
     * equals ignores would.
     */
    override fun hashCode(): Int {
        // Seeds the accumulator with the first style's hash rather than a constant, so the first
        // property carries no extra multiplier.
        var result = displayTitle1.hashCode()
        // Each step multiplies the running value by 31 and adds the next hash, which makes the
        // result depend on order. For example, hashes 5 then 7 give 31 * 5 + 7 = 162, while 7 then
        // 5 give 31 * 7 + 5 = 222.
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
        // The numbered title groups follow the four display groups, matching the position they
        // hold in the equals chain.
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
        result = 31 * result + headline1.hashCode()
        result = 31 * result + headline1Medium.hashCode()
        result = 31 * result + headline1SemiBold.hashCode()
        result = 31 * result + headline1Normal.hashCode()
        result = 31 * result + headline2.hashCode()
        result = 31 * result + headline2Medium.hashCode()
        result = 31 * result + headline2SemiBold.hashCode()
        result = 31 * result + headline2Normal.hashCode()
        // From here the text, paragraph, subhead and footnote families are folded in, each with
        // its weight variants, as in equals.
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
        result = 31 * result + footnoteCaps.hashCode()
        result = 31 * result + footnoteCapsNormal.hashCode()
        result = 31 * result + footnoteCapsSemiBold.hashCode()
        result = 31 * result + footnoteCapsMedium.hashCode()
        // The three caption families each contribute eight hashes, including the caps variants, in
        // the same per-family order used by equals.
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
        // The unnumbered headline family is read through the headline property, which this class
        // takes from its constructor. Its weight variants are read through their own getters.
        result = 31 * result + headline.hashCode()
        result = 31 * result + headlineMedium.hashCode()
        result = 31 * result + headlineSemiBold.hashCode()
        result = 31 * result + headlineNormal.hashCode()
        // The constructor-supplied styles are folded in last. A change to body, title, label or
        // caption therefore moves only the final few multiplications.
        result = 31 * result + body.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + label.hashCode()
        // Int arithmetic wraps silently on overflow, so large intermediate products simply roll
        // over instead of failing. The final value can be negative, and this step still completes
        // normally.
        result = 31 * result + caption.hashCode()
        // The accumulated value is returned as is, with no further mixing or range adjustment
        // applied to it.
        return result
    }

    /**
     * Builds a readable dump by concatenating one name=value pair per style, each followed by a
     * comma. Every value is formatted through VkTextStyle's own toString. Because forwarded
     * properties read base on each call, the text reflects base's state at the moment this runs.
     */
    override fun toString(): String {
        // The prefix names the interface, VkTvTypography, rather than this implementing class, so
        // logs show the same label whatever class produced them. The whole string is rebuilt on
        // each call, and nothing is cached between calls.
        return "VkTvTypography(" +
            "displayTitle1=${displayTitle1}," +
            "displayTitle1SemiBold=${displayTitle1SemiBold}," +
            "displayTitle1Medium=${displayTitle1Medium}," +
            "displayTitle1Normal=${displayTitle1Normal}," +
            "displayTitle2=${displayTitle2}," +
            "displayTitle2SemiBold=${displayTitle2SemiBold}," +
            "displayTitle2Medium=${displayTitle2Medium}," +
            "displayTitle2Normal=${displayTitle2Normal}," +
            "displayTitle3=${displayTitle3}," +
            "displayTitle3SemiBold=${displayTitle3SemiBold}," +
            "displayTitle3Medium=${displayTitle3Medium}," +
            "displayTitle3Normal=${displayTitle3Normal}," +
            "displayTitle4=${displayTitle4}," +
            "displayTitle4SemiBold=${displayTitle4SemiBold}," +
            "displayTitle4Medium=${displayTitle4Medium}," +
            "displayTitle4Normal=${displayTitle4Normal}," +
            "title1=${title1}," +
            "title1SemiBold=${title1SemiBold}," +
            "title1Medium=${title1Medium}," +
            "title1Normal=${title1Normal}," +
            "title2=${title2}," +
            "title2SemiBold=${title2SemiBold}," +
            "title2Medium=${title2Medium}," +
            "title2Normal=${title2Normal}," +
            "title3=${title3}," +
            "title3SemiBold=${title3SemiBold}," +
            "title3Medium=${title3Medium}," +
            "title3Normal=${title3Normal}," +
            "headline1=${headline1}," +
            "headline1Medium=${headline1Medium}," +
            "headline1SemiBold=${headline1SemiBold}," +
            "headline1Normal=${headline1Normal}," +
            "headline2=${headline2}," +
            "headline2Medium=${headline2Medium}," +
            "headline2SemiBold=${headline2SemiBold}," +
            "headline2Normal=${headline2Normal}," +
            "text=$text," +
            "textNormal=${textNormal}," +
            "textSemiBold=${textSemiBold}," +
            "textMedium=${textMedium}," +
            "paragraph=${paragraph}," +
            "paragraphNormal=${paragraphNormal}," +
            "paragraphSemiBold=${paragraphSemiBold}," +
            "paragraphMedium=${paragraphMedium}," +
            "subhead=${subhead}," +
            "subheadNormal=${subheadNormal}," +
            "subheadSemiBold=${subheadSemiBold}," +
            "subheadMedium=${subheadMedium}," +
            "footnote=${footnote}," +
            "footnoteNormal=${footnoteNormal}," +
            "footnoteSemiBold=${footnoteSemiBold}," +
            "footnoteMedium=${footnoteMedium}," +
            "footnoteCaps=${footnoteCaps}," +
            "footnoteCapsNormal=${footnoteCapsNormal}," +
            "footnoteCapsSemiBold=${footnoteCapsSemiBold}," +
            "footnoteCapsMedium=${footnoteCapsMedium}," +
            "caption1=${caption1}," +
            "caption1Normal=${caption1Normal}," +
            "caption1SemiBold=${caption1SemiBold}," +
            "caption1Medium=${caption1Medium}," +
            "caption1Caps=${caption1Caps}," +
            "caption1CapsSemiBold=${caption1CapsSemiBold}," +
            "caption1CapsMedium=${caption1CapsMedium}," +
            "caption1CapsNormal=${caption1CapsNormal}," +
            "caption2=${caption2}," +
            "caption2Normal=${caption2Normal}," +
            "caption2SemiBold=${caption2SemiBold}," +
            "caption2Medium=${caption2Medium}," +
            "caption2Caps=${caption2Caps}," +
            "caption2CapsSemiBold=${caption2CapsSemiBold}," +
            "caption2CapsMedium=${caption2CapsMedium}," +
            "caption2CapsNormal=${caption2CapsNormal}," +
            "caption3=${caption3}," +
            "caption3Normal=${caption3Normal}," +
            "caption3SemiBold=${caption3SemiBold}," +
            "caption3Medium=${caption3Medium}," +
            "caption3Caps=${caption3Caps}," +
            "caption3CapsSemiBold=${caption3CapsSemiBold}," +
            "caption3CapsMedium=${caption3CapsMedium}," +
            "caption3CapsNormal=${caption3CapsNormal}," +
            "headline=${headline}," +
            "headlineMedium=${headlineMedium}," +
            "headlineSemiBold=${headlineSemiBold}," +
            "headlineNormal=${headlineNormal}," +
            "title2Bold=${body}," +
            "title3Bold=${title}," +
            "title4Bold=${label}," +
            "headlineBold=${headline}," +
            ")"
    }
}
