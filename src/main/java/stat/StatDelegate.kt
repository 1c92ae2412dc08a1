package stat

/**
 * Receives the statistics events of the onboarding components, which the host app sets on them:
 * the toast, the banner and the tooltip report what the user saw and did, the highlighter its
 * performance marker.
 */
interface StatDelegate {
    fun track(event: StatEvent)

    fun track(event: StatEvents)

    fun track(event: TooltipStatEvent)

    fun onEvent(event: TooltipEvent)

    fun report(marker: Perf)
}

/** The onboarding toast's events. */
enum class StatEvent { Shown, ButtonClick, CloseClick }

/** The onboarding banner's events. */
enum class StatEvents { Shown, Clicked, Dismissed }

/** The onboarding tooltip's events. */
enum class TooltipEvent { Shown, BalloonClick, AnchorClick }

/** The tooltip wrapper's events. */
enum class TooltipStatEvent { Dismiss }

/** Performance markers of the onboarding components. */
enum class Perf { VkOnboardingShowMarker }
