/*
 * Wraps FriendsLikedEpisode's uniqId() method as a one-argument function reference, so INSTANCE
 * can be passed wherever a function from episode to string is expected.
 */
package com.vk.catalog2.core.api.dto

import com.vk.dto.podcast.FriendsLikedEpisode
import kotlin.jvm.internal.FunctionReferenceImpl

class FriendsLikedEpisodeUniqId : FunctionReferenceImpl(1, FriendsLikedEpisode::class.java, "uniqId", "uniqId()Ljava/lang/String;", 0), (FriendsLikedEpisode) -> String {
    companion object {
        @JvmField
        val INSTANCE = FriendsLikedEpisodeUniqId()
    }

    public override fun invoke(p0: FriendsLikedEpisode): String {
        return p0.uniqId()
    }
}
