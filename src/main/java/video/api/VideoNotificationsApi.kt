package video.api

import app.live.CommentRepository
import com.vk.dratavan.bottomsheet.notifications.SubscriptionAction
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.core.Observable

/** The calls of an author's notifications sheet; answers come on the main thread. */
interface VideoNotificationsApi {

    /** Stops following the author: groups.leave for a community, friends.delete for a user. */
    fun unsubscribe(ownerId: UserId): Observable<Boolean> = CommentRepository.getInstance().setSubscribed(ownerId, false)

    /** Which of the author's new videos the viewer is told of ([action] is one of the sheet's choices). */
    fun setNotifications(ownerId: UserId, action: SubscriptionAction, ref: String?): Observable<Boolean>
}
