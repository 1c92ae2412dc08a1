package app.owners

import com.vk.dto.user.UserProfile

/** The pages the current user acts for, as the live menu looks a video's owner up among them. */
object OwnerLookup {

    /** The user's own profiles, then the extra ones (communities, with negative ids). */
    class OwnerResult(
        @JvmField val profiles: List<UserProfile>,
        @JvmField val extraProfiles: List<UserProfile>,
    )
}
