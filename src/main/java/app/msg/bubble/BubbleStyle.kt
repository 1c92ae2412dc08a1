/*
 * Bundles the three providers that BubbleDrawable reads for a bubble: which drawable attribute to
 * use per part, which content insets to pad with, and which tint mode to apply. Insets calls go to
 * insetsProvider through Kotlin class delegation, while getTintMode is forwarded by hand. The
 * companion holds preset styles, each built once and shared, and select chooses between two of
 * them.
 */
package app.msg.bubble

import android.graphics.PorterDuff

class BubbleStyle(
    val resourceProvider: BubbleResourceProvider = NoResourceProvider,
    private val insetsProvider: BubbleInsetsProvider = DefaultInsetsProvider(),
    private val tintProvider: BubbleTintProvider = NoTintProvider(),
    private val isOutgoing: Boolean = false,
    private val isTopAligned: Boolean = false,
    private val isHighlighted: Boolean = false,
    private val isBottomLarge: Boolean = false,
    private val isClipped: Boolean = false
) : BubbleInsetsProvider by insetsProvider, BubbleTintProvider {

    /**
     * BubbleTintProvider is not delegated with by, so this forwards to tintProvider; a null result
     * makes BubbleDrawable skip tinting.
     */
    override fun getTintMode(): PorterDuff.Mode? {
        return tintProvider.getTintMode()
    }

    companion object {
        /**
         * Presets with no resourceProvider get NoResourceProvider, so BubbleDrawable binds no
         * child for them and only their content insets take effect, as padding.
         */
        val PLAIN_STYLE = BubbleStyle(insetsProvider = FullInsetsProvider(), isClipped = true)

        val OUTGOING_STYLE = BubbleStyle(insetsProvider = StandardInsetsProvider(), isClipped = true)

        val TAILED_STYLE = BubbleStyle(
            insetsProvider = TailedInsetsProvider(),
            isBottomLarge = true,
            isClipped = true
        )

        val INCOMING_FULL = BubbleStyle(
            resourceProvider = FullResourceProvider,
            insetsProvider = FullInsetsProvider()
        )

        val INCOMING_GROUPED = BubbleStyle(
            resourceProvider = GroupedResourceProvider,
            insetsProvider = StandardInsetsProvider(),
            tintProvider = IncomingTintProvider()
        )

        val INCOMING_TAIL = BubbleStyle(
            insetsProvider = TailInsetsProvider(),
            isTopAligned = true
        )

        val OUTGOING_TAIL = BubbleStyle(
            insetsProvider = TopTailInsetsProvider(),
            isTopAligned = true
        )

        val STICKER_STYLE = BubbleStyle(
            insetsProvider = SymmetricInsetsProvider(),
            isTopAligned = true,
            isBottomLarge = true
        )

        /**
         * Unlike INCOMING_FULL, this sets a tint provider, so a nonzero tint passed to bind can
         * take effect.
         */
        val INCOMING_FULL_TINTED = BubbleStyle(
            resourceProvider = FullResourceProvider,
            insetsProvider = FullTintedInsetsProvider(),
            tintProvider = IncomingTintProvider()
        )

        val INCOMING_GROUPED_TINTED = BubbleStyle(
            resourceProvider = GroupedResourceProvider,
            insetsProvider = GroupedTintedInsetsProvider(),
            tintProvider = IncomingTintProvider()
        )

        val INCOMING_TAIL_TINTED = BubbleStyle(
            resourceProvider = TailResourceProvider,
            insetsProvider = IncomingTailInsetsProvider(),
            isHighlighted = true
        )

        val OUTGOING_FULL_TINTED = BubbleStyle(
            resourceProvider = OutgoingFullResourceProvider,
            insetsProvider = OutgoingFullInsetsProvider(),
            isHighlighted = true
        )

        val OUTGOING_TAIL_TINTED = BubbleStyle(
            resourceProvider = OutgoingTailResourceProvider,
            insetsProvider = OutgoingTailInsetsProvider(),
            isOutgoing = true
        )

        val OUTGOING_GROUPED_TINTED = BubbleStyle(
            resourceProvider = OutgoingGroupedResourceProvider,
            insetsProvider = OutgoingGroupedInsetsProvider(),
            isOutgoing = true
        )

        val INCOMING_HIGHLIGHT = BubbleStyle(
            resourceProvider = FullResourceProvider,
            insetsProvider = TailedInsetsProvider(),
            tintProvider = IncomingTintProvider(),
            isBottomLarge = true
        )

        val INCOMING_SYMMETRIC = BubbleStyle(
            resourceProvider = FullResourceProvider,
            insetsProvider = FullInsetsProvider(),
            tintProvider = IncomingTintProvider()
        )

        val INCOMING_ASYMMETRIC = BubbleStyle(
            resourceProvider = GroupedResourceProvider,
            insetsProvider = StandardInsetsProvider(),
            tintProvider = IncomingTintProvider()
        )

        /**
         * true gives full-part resources with full insets, false gives grouped resources with
         * standard insets; both use IncomingTintProvider. BubbleDrawable's constructor binds
         * select(false).
         */
        @JvmStatic
        fun select(showHighlighting: Boolean): BubbleStyle {
            return if (showHighlighting) INCOMING_SYMMETRIC else INCOMING_ASYMMETRIC
        }
    }

    /**
     * Reports isHighlighted, which among the presets is true only for INCOMING_TAIL_TINTED and
     * OUTGOING_FULL_TINTED.
     */
    fun isHighlightedStyle(): Boolean {
        return isHighlighted
    }
}
