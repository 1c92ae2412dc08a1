/*
 * Declares profile operations. updateProfile and getProfileFriends each emit one ProfileResult.
 * getProfileSettings and getProfileStats return Completable, so they report only completion or
 * failure. getProfileFlow streams TvProfile values over time.
 */
package app.tv.repository

import content.GroupIdsLoader
import content.ProfileResult
import com.vk.tv.domain.model.media.TvProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface TvProfileRepository {
    fun updateProfile(groupIdsLoader: GroupIdsLoader): Single<ProfileResult>
    fun getProfileFriends(playlistId: Int, ownerId: Int): Single<ProfileResult>
    /**
     * Unlike the other queries, results arrive through Observable as Long and Boolean pairs.
     */
    fun checkProfilesAccess(profileIds: List<Long>?): Observable<Pair<Long, Boolean>>

    fun getProfileSettings(profile: TvProfile): Completable
    fun getProfileStats(profile: TvProfile): Completable
    fun getProfileFlow(): Observable<TvProfile>
}
