/*
 * Subscription operations: a single account fetch, and a stream of Long and Boolean pairs for an
 * optional object list. Completables subscribe or unsubscribe a profile, or an object with an
 * optional playlist guid.
 */
package tv.domain.repository

import com.vk.tv.domain.model.media.TvProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import tv.account.TvAccount

interface TvSubscriptionRepository {
    fun observeSubscriptions(): Single<TvAccount>
    fun getSubscriptions(objects: List<Long>? = null): Observable<Pair<Long, Boolean>>
    fun subscribe(profile: TvProfile): Completable
    fun unsubscribe(profile: TvProfile): Completable

    fun subscribeTo(objectId: Long, playlistGuid: String?): Completable

    fun unsubscribeFrom(objectId: Long, playlistGuid: String?): Completable
}
