package app.tv.repository

import content.GroupIdsLoader
import content.ProfileResult
import com.vk.tv.domain.model.media.TvProfile
import io.reactivex.rxjava3.core.Completable as a_2
import io.reactivex.rxjava3.core.Observable as l_2
import io.reactivex.rxjava3.core.Single as s_2

interface TvProfileRepository {
    fun updateProfile(groupIdsLoader: GroupIdsLoader): s_2<ProfileResult>
    fun getProfileFriends(playlistId: Int, ownerId: Int): s_2<ProfileResult>
    /**
     * Unlike the other queries, results arrive through l_2 as Long and Boolean pairs.
     */
    fun checkProfilesAccess(profileIds: List<Long>?): l_2<Pair<Long, Boolean>>

    fun getProfileSettings(profile: TvProfile): a_2
    fun getProfileStats(profile: TvProfile): a_2
    fun getProfileFlow(): l_2<TvProfile>
}
