package com.vk.onboarding.components

/**
 * Options of the onboarding components: the tint of markers and highlighters, the highlighter's
 * marker stroke and the banner's graffiti.
 */
object VkOnboarding {

    enum class TintColor { Azure, Cyan, Pink, Lime }

    enum class HighlighterMarkerType { Type1, Type2, Type3, Type4 }

    enum class Graffiti { SpringArrow, CurveArrow, Shake, Kitten }
}
