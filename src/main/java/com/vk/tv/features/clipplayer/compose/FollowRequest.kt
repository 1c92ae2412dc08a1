package com.vk.tv.features.clipplayer.compose

import app.tv.content.getProfileId
import com.vk.log.L
import com.vk.tv.data.network.subscribe.SubscribeRepository
import com.vk.tv.domain.model.media.TvProfile
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Follows (groups.join) or unfollows (groups.leave) the owner of a clip through
 * SubscribeRepository. An owner without a profile id sends nothing.
 */
class FollowRequest(
    private val owner: TvProfile,
    private val follow: Boolean,
) {
    fun subscribe(): Disposable {
        val ownerId = owner.getProfileId() ?: return Disposable.disposed()
        val repository = SubscribeRepository()
        val request = if (follow) repository.subscribe(ownerId, null) else repository.unsubscribe(ownerId, null)
        return request.subscribe({ }, { L.e(it) })
    }
}
