/*
 * Contract for showing a banner for a user, given a Context and an int from value.
 */
package subscription

import android.content.Context
import com.vk.dto.common.id.UserId

interface SubscribeBannerHost {
    fun showBanner(context: Context, userId: UserId, from: Int)
}
