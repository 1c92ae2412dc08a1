/*
 * Builds Owner objects from a group, a user profile or artists, passing core fields to the
 * constructor and setting the remaining flags inside also.
 */
package com.vk.dto.common

import com.vk.core.apps.BuildInfo
import com.vk.dto.group.Group
import com.vk.dto.music.Artist
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile
import ids.IdConverter

fun fromGroup(
    group: Group,
) = Owner(
    IdConverter.toGroupOwnerId(IdConverter.toUserId(group.id)),
    group.name,
    photo = group.photo,
    verifyInfo = group.verifyInfo,
    image = group.image,
    isAdmin = group.isAdmin,
).also {
    it.setVerifyInfo(group.verifyStatus)
    it.setCover(group.cover)
    it.setFriendStatus(group.friendStatus)
    it.setClosed(group.isClosed())
    // A cover count of 1 or more sets hasCover; 0 leaves it false.
    it.setHasCover(group.coverCount > 0)
    it.setFavorite(group.isFavorite)
    it.setDescription(group.description())
    it.setBadge(group.badge)
}

/**
 * Internal builds prefer a non-empty displayName; a null or empty one falls back to fullName.
 */
fun fromUserProfile(
    profile: UserProfile,
) = Owner(
    id = profile.id,
    name = if (BuildInfo.isInternalBuild() && profile.displayName?.isNotEmpty() == true) profile.displayName else profile.fullName,
    photo = profile.photo,
    verifyInfo = profile.verifyInfo,
    image = profile.image,
    imageStatus = profile.imageStatus,
    sex = profile.sex,
    isAdmin = profile.isAdmin(),
).also {
    it.setVerifyInfo(profile.verifyStatus)
    it.setFriendStatus(profile.friendStatus())
    // Any deactivation reason marks the owner closed, even when isClosed() is false.
    it.setClosed(profile.deactivation?.reason() != null || profile.isClosed())
    it.setHasCover(profile.hasCover)
    it.setBadge(profile.badge)
}

/**
 * Artists with null names are skipped, so the names A, null, B give "A, B".
 */
fun Collection<Artist>.fromArtists(
    photoSize: Int = 100
) = Owner(
    name = sequence { for (artist in this@fromArtists) artist.name?.let { yield(it) } }.joinToString(separator = ", "),
    photo = sequence {
        // The sequence is lazy, so imageUrl runs only up to the first artist with a photo; no
        // photos gives null.
        for (artist in this@fromArtists) {
            yield(
                artist.photo?.let {
                    Owner.imageUrl(it, photoSize)
                }
            )
        }
    }.filterNotNull().firstOrNull()
).also { it.setArtistsOwner(true) }
