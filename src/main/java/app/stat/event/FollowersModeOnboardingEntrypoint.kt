/*
 * Records the context in which a followers-mode onboarding entry point was shown. It holds one
 * optional value stored under a long snake_case key.
 */
package app.stat.event

import com.vk.stat.scheme.MobileOfficialAppsSocGraphStat.FollowersModeOnboardingEntrypointDisplayingContext
import com.google.gson.annotations.SerializedName

data class FollowersModeOnboardingEntrypoint(
    @SerializedName("followers_mode_onboarding_entrypoint_displaying_context")
    private val displayingContext: FollowersModeOnboardingEntrypointDisplayingContext? = null
) {
    /**
     * Builds the label from two concatenated literals, and the printed field name differs from the
     * property name.
     */
    override fun toString() =
        "FollowersModeOnboardingEntrypointView(" +
                "followersModeOnboardingEntrypointDisplayingContext=$displayingContext)"
}
