/*
 * Adapts a VkTypography into a VkTvTypography by wrapping it, so the wrapper stores no styles of
 * its own. Interface delegation and the explicit getters send every style read to the wrapped
 * delegate. Equality, hashing and toString are built from the style values, not from the delegate
 * reference, so two wrappers around different but equal typographies compare equal. copy asks the
 * delegate for a new typography with the given styles and wraps the result again, so callers keep
 * the TV type.
 */
package com.vk.tv.presentation.common.compose.theme

import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.VkTypography

/**
 * TV typography that forwards every text style to [delegate].
 */
class VkTvTypographyDelegate(
    @JvmField val delegate: VkTypography,
) : VkTvTypography,
    VkTypography by delegate {
    /**
     * Compares by style values, not by the delegate reference, so wrappers around two distinct
     * delegates with equal styles are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so another VkTvTypography implementation with
        // identical styles is never equal to this one. A null argument also fails here because
        // other?.javaClass is null and never matches.
        if (this::class.java != other?.javaClass) return false

        // This cast cannot fail once the class check has passed. Only the interface type is needed
        // because every style is read through its public getter.
        other as VkTvTypography

        // Each style uses its own equals, and && stops at the first mismatch. The styles are
        // listed in the same order as in hashCode, so a style added to one method is easy to
        // mirror in the other.
        return display2 == other.display2 &&
            title1Medium == other.title1Medium &&
            title1Demibold == other.title1Demibold &&
            title1Bold == other.title1Bold &&
            title2Regular == other.title2Regular &&
            title2Medium == other.title2Medium &&
            title2Demibold == other.title2Demibold &&
            title2Bold == other.title2Bold &&
            title3Regular == other.title3Regular &&
            title3Medium == other.title3Medium &&
            title3Demibold == other.title3Demibold &&
            headlineRegular == other.headlineRegular &&
            headlineMedium == other.headlineMedium &&
            headlineDemibold == other.headlineDemibold &&
            textRegular == other.textRegular &&
            textMedium == other.textMedium &&
            textDemibold == other.textDemibold &&
            subheadRegular == other.subheadRegular &&
            subheadMedium == other.subheadMedium &&
            subheadDemibold == other.subheadDemibold &&
            subheadBold == other.subheadBold &&
            caption1Regular == other.caption1Regular &&
            caption1Medium == other.caption1Medium &&
            caption1DemiboldCaps == other.caption1DemiboldCaps &&
            caption1Demibold == other.caption1Demibold &&
            caption2Regular == other.caption2Regular &&
            caption2Medium == other.caption2Medium &&
            caption2Demibold == other.caption2Demibold &&
            caption2DemiboldCaps == other.caption2DemiboldCaps &&
            caption3Regular == other.caption3Regular &&
            caption3DemiboldCaps == other.caption3DemiboldCaps &&
            caption4Regular == other.caption4Regular &&
            caption4BoldCaps == other.caption4BoldCaps
    }

    /**
     * Must stay consistent with equals: it folds in exactly the styles that equals compares, so
     * equal wrappers always produce equal hashes.
     */
    override fun hashCode(): Int {
        // Starts from display2's hash instead of a constant seed. For example, if display2 hashes
        // to 1 and title1Medium to 2, the next step gives 1 * 31 + 2 = 33.
        var result = display2.hashCode()
        // Each step multiplies the running value by 31 before adding the next style's hash, so the
        // position of a style affects the result. Int overflow wraps silently, which is harmless
        // for hashing.
        result = result * 31 + title1Medium.hashCode()
        result = result * 31 + title1Demibold.hashCode()
        result = result * 31 + title1Bold.hashCode()
        result = result * 31 + title2Regular.hashCode()
        result = result * 31 + title2Medium.hashCode()
        result = result * 31 + title2Demibold.hashCode()
        result = result * 31 + title2Bold.hashCode()
        result = result * 31 + title3Regular.hashCode()
        result = result * 31 + title3Medium.hashCode()
        result = result * 31 + title3Demibold.hashCode()
        result = result * 31 + headlineRegular.hashCode()
        result = result * 31 + headlineMedium.hashCode()
        result = result * 31 + headlineDemibold.hashCode()
        result = result * 31 + textRegular.hashCode()
        result = result * 31 + textMedium.hashCode()
        // Reordering these lines changes the hash values but does not break consistency with
        // equals, as long as every compared style still appears exactly once.
        result = result * 31 + textDemibold.hashCode()
        result = result * 31 + subheadRegular.hashCode()
        result = result * 31 + subheadMedium.hashCode()
        result = result * 31 + subheadDemibold.hashCode()
        result = result * 31 + subheadBold.hashCode()
        result = result * 31 + caption1Regular.hashCode()
        result = result * 31 + caption1Medium.hashCode()
        result = result * 31 + caption1DemiboldCaps.hashCode()
        result = result * 31 + caption1Demibold.hashCode()
        result = result * 31 + caption2Regular.hashCode()
        result = result * 31 + caption2Medium.hashCode()
        result = result * 31 + caption2Demibold.hashCode()
        result = result * 31 + caption2DemiboldCaps.hashCode()
        result = result * 31 + caption3Regular.hashCode()
        result = result * 31 + caption3DemiboldCaps.hashCode()
        result = result * 31 + caption4Regular.hashCode()
        // The last style folded in. A style that equals compares but that is left out here would
        // still be consistent, just weaker; a style hashed here but not compared in equals would
        // break the equals/hashCode contract.
        result = result * 31 + caption4BoldCaps.hashCode()
        return result
    }

    /**
     * Arguments are passed to delegate.copy by position, so their order must match that method's
     * parameter list exactly. Every parameter has the same VkTextStyle type, so swapping two would
     * still compile but would silently exchange the styles.
     */
    override fun copy(
        display2: VkTextStyle,
        title1Medium: VkTextStyle,
        title1Demibold: VkTextStyle,
        title1Bold: VkTextStyle,
        title2Regular: VkTextStyle,
        title2Medium: VkTextStyle,
        title2Demibold: VkTextStyle,
        title2Bold: VkTextStyle,
        title3Regular: VkTextStyle,
        title3Medium: VkTextStyle,
        title3Demibold: VkTextStyle,
        headlineRegular: VkTextStyle,
        headlineMedium: VkTextStyle,
        headlineDemibold: VkTextStyle,
        textRegular: VkTextStyle,
        textMedium: VkTextStyle,
        textDemibold: VkTextStyle,
        subheadRegular: VkTextStyle,
        subheadMedium: VkTextStyle,
        subheadDemibold: VkTextStyle,
        subheadBold: VkTextStyle,
        caption1Regular: VkTextStyle,
        caption1Medium: VkTextStyle,
        caption1DemiboldCaps: VkTextStyle,
        caption1Demibold: VkTextStyle,
        caption2Regular: VkTextStyle,
        caption2Medium: VkTextStyle,
        caption2Demibold: VkTextStyle,
        caption2DemiboldCaps: VkTextStyle,
        caption3Regular: VkTextStyle,
        caption3DemiboldCaps: VkTextStyle,
        caption4Regular: VkTextStyle,
        caption4BoldCaps: VkTextStyle
    ): VkTvTypography =
        VkTvTypographyDelegate(
            delegate.copy(
                display2,
                title1Medium,
                title1Demibold,
                title1Bold,
                title2Regular,
                title2Medium,
                title2Demibold,
                title2Bold,
                title3Regular,
                title3Medium,
                title3Demibold,
                headlineRegular,
                headlineMedium,
                headlineDemibold,
                textRegular,
                textMedium,
                textDemibold,
                subheadRegular,
                subheadMedium,
                subheadDemibold,
                subheadBold,
                caption1Regular,
                caption1Medium,
                caption1DemiboldCaps,
                caption1Demibold,
                caption2Regular,
                caption2Medium,
                caption2Demibold,
                caption2DemiboldCaps,
                caption3Regular,
                caption3DemiboldCaps,
                caption4Regular,
                caption4BoldCaps
            )
        )

    /**
     * Each getter reads from the delegate on every access and caches nothing, so the values are
     * whatever the delegate returns at that moment.
     */
    override val display2: VkTextStyle
        get() = delegate.display2

    override val title1Medium: VkTextStyle
        get() = delegate.title1Medium

    override val title1Demibold: VkTextStyle
        get() = delegate.title1Demibold

    override val title1Bold: VkTextStyle
        get() = delegate.title1Bold

    override val title2Regular: VkTextStyle
        get() = delegate.title2Regular

    override val title2Medium: VkTextStyle
        get() = delegate.title2Medium

    override val title2Demibold: VkTextStyle
        get() = delegate.title2Demibold

    override val title2Bold: VkTextStyle
        get() = delegate.title2Bold

    override val title3Regular: VkTextStyle
        get() = delegate.title3Regular

    override val title3Medium: VkTextStyle
        get() = delegate.title3Medium

    override val title3Demibold: VkTextStyle
        get() = delegate.title3Demibold

    /**
     * Like every getter here, this has no logic beyond forwarding to the matching property of the
     * delegate.
     */
    override val headlineRegular: VkTextStyle
        get() = delegate.headlineRegular

    override val headlineMedium: VkTextStyle
        get() = delegate.headlineMedium

    override val headlineDemibold: VkTextStyle
        get() = delegate.headlineDemibold

    override val textRegular: VkTextStyle
        get() = delegate.textRegular

    override val textMedium: VkTextStyle
        get() = delegate.textMedium

    override val textDemibold: VkTextStyle
        get() = delegate.textDemibold

    override val subheadRegular: VkTextStyle
        get() = delegate.subheadRegular

    override val subheadMedium: VkTextStyle
        get() = delegate.subheadMedium

    override val subheadDemibold: VkTextStyle
        get() = delegate.subheadDemibold

    override val subheadBold: VkTextStyle
        get() = delegate.subheadBold

    override val caption1Regular: VkTextStyle
        get() = delegate.caption1Regular

    override val caption1Medium: VkTextStyle
        get() = delegate.caption1Medium

    /**
     * caption1DemiboldCaps comes before caption1Demibold here, and the same order is used in
     * equals, hashCode, copy and toString.
     */
    override val caption1DemiboldCaps: VkTextStyle
        get() = delegate.caption1DemiboldCaps

    override val caption1Demibold: VkTextStyle
        get() = delegate.caption1Demibold

    override val caption2Regular: VkTextStyle
        get() = delegate.caption2Regular

    override val caption2Medium: VkTextStyle
        get() = delegate.caption2Medium

    override val caption2Demibold: VkTextStyle
        get() = delegate.caption2Demibold

    /**
     * caption2DemiboldCaps comes after caption2Demibold, the reverse of the caption1 pair, and the
     * same order is kept in copy's argument list.
     */
    override val caption2DemiboldCaps: VkTextStyle
        get() = delegate.caption2DemiboldCaps

    override val caption3Regular: VkTextStyle
        get() = delegate.caption3Regular

    override val caption3DemiboldCaps: VkTextStyle
        get() = delegate.caption3DemiboldCaps

    override val caption4Regular: VkTextStyle
        get() = delegate.caption4Regular

    /**
     * The last style. Adding a style means updating equals, hashCode, copy, the getters and
     * toString together; otherwise equality, hashing or printed output will silently ignore it.
     */
    override val caption4BoldCaps: VkTextStyle
        get() = delegate.caption4BoldCaps

    /**
     * The prefix is the fixed text "VkTvTypography(", not the runtime class name, so the output
     * does not show that this is the delegating wrapper. Each style is printed with its own
     * toString, read through the getters, so the output reflects the delegate's current values.
     */
    override fun toString(): String =
        "VkTvTypography(" +
            "display2=$display2, " +
            "title1Medium=$title1Medium, " +
            "title1Demibold=$title1Demibold, " +
            "title1Bold=$title1Bold, " +
            "title2Regular=$title2Regular, " +
            "title2Medium=$title2Medium, " +
            "title2Demibold=$title2Demibold, " +
            "title2Bold=$title2Bold, " +
            "title3Regular=$title3Regular, " +
            "title3Medium=$title3Medium, " +
            "title3Demibold=$title3Demibold, " +
            "headlineRegular=$headlineRegular, " +
            "headlineMedium=$headlineMedium, " +
            "headlineDemibold=$headlineDemibold, " +
            "textRegular=$textRegular, " +
            "textMedium=$textMedium, " +
            "textDemibold=$textDemibold, " +
            "subheadRegular=$subheadRegular, " +
            "subheadMedium=$subheadMedium, " +
            "subheadDemibold=$subheadDemibold, " +
            "subheadBold=$subheadBold, " +
            "caption1Regular=$caption1Regular, " +
            "caption1Medium=$caption1Medium, " +
            "caption1DemiboldCaps=$caption1DemiboldCaps, " +
            "caption1Demibold=$caption1Demibold, " +
            "caption2Regular=$caption2Regular, " +
            "caption2Medium=$caption2Medium, " +
            "caption2Demibold=$caption2Demibold, " +
            "caption2DemiboldCaps=$caption2DemiboldCaps, " +
            "caption3Regular=$caption3Regular, " +
            "caption3DemiboldCaps=$caption3DemiboldCaps, " +
            "caption4Regular=$caption4Regular, " +
            "caption4BoldCaps=$caption4BoldCaps" +
            ")"
}
