/*
 * Groups a feed source, a user profile and a params listener together.
 */
package app.session

import app.params.ParamsListener
import feed.MixedItemsSource
import com.vk.dto.user.UserProfile

class SessionBundle(
    val credentials: MixedItemsSource,
    val userProfile: UserProfile,
    val preferences: ParamsListener
)
