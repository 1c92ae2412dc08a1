package mobileads

/**
 * Stand-in for the ad SDK's native banner content (an outside SDK that no registry serves): its
 * texts, how it leads on ("store" for an app in a store, else "web" with a [domain]) and, for a
 * store app, its rating and votes.
 */
class NativeBanner(
    val title: String,
    val ctaText: String,
    val disclaimer: String?,
    val ageRestrictions: String,
    val navigationType: String,
    val rating: Float,
    val votes: Int,
    val domain: String,
)
