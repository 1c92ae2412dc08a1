/*
 * Decides whether a feature is available for the current profile.
 */
package app.access.check

import app.formatting.ResourceFormatter
import com.vk.bridges.CurrentProfile
import com.vk.bridges.isEduProfile

object AccessChecker {

    /**
     * Any non-edu profile passes, while an edu profile needs the formatter enabled or its settings
     * to allow it.
     */
    fun isAvailable(currentProfile: CurrentProfile, resourceFormatter: ResourceFormatter) =
        !currentProfile.isEduProfile || resourceFormatter.isEnabled() || currentProfile.settings.isAllowed()
}
