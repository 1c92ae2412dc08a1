package offline

import com.vk.clips.viewer.api.prefs.OnboardingClipSchoolState

/**
 * Onboarding state of the clips viewer: the clip school state and the ids of the hints seen and
 * dismissed.
 */
interface OfflineStore {
    var state: OnboardingClipSchoolState
    var seenIds: Set<String>
    var dismissedIds: Set<String>
}
