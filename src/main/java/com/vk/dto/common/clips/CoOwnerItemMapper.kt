/*
 * Maps short-video co-owner DTOs to CoOwnerItem: it resolves the owner from user profiles or
 * groups, falls back to a combined owners map, and converts the status enum.
 */
package com.vk.dto.common.clips

import com.vk.api.generated.shortVideo.dto.ShortVideoCoOwnerDto
import com.vk.dto.common.fromGroup
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.Owner
import com.vk.dto.user.UserProfile
import userid.isUser
import userid.toGroupId

/**
 * Returns null if the owner id is found in none of the three maps; a null map counts as having no
 * match.
 */
fun toCoOwnerItem(
    dto: ShortVideoCoOwnerDto,
    profiles: Map<UserId, UserProfile>?,
    groups: Map<UserId, Group>?,
    groupedOwners: Map<UserId, Owner>?
): CoOwnerItem? {
    // Falls back to the owners map when no profile or group matches
    val owner = (if (dto.ownerId.isUser()) {
        profiles?.get(dto.ownerId)?.toOwner()
    } else {
        // Group ids go through toGroupId before this lookup, but the fallback map uses the raw
        // owner id.
        groups?.get(dto.ownerId.toGroupId())?.fromGroup()
    }) ?: groupedOwners?.get(dto.ownerId) ?: return null
    return CoOwnerItem(
        coOwnerId = dto.ownerId,
        status = dto.status.toStatusDto(),
        owner = owner,
        isAdmin = dto.isAdmin
    )
}

fun ShortVideoCoOwnerDto.StatusDto.toStatusDto(): CoOwnerItem.StatusDto {
    return when (this) {
        ShortVideoCoOwnerDto.StatusDto.PENDING -> CoOwnerItem.StatusDto.PENDING
        ShortVideoCoOwnerDto.StatusDto.APPROVED -> CoOwnerItem.StatusDto.APPROVED
        ShortVideoCoOwnerDto.StatusDto.REJECTED -> TODO("To be removed, already removed on test domain")
    }
}
