/*
 * Converts an invite-friend check response into InviteFriendInfo, taking the text as name and the
 * image url as url.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.apps.dto.AppsCheckInviteFriendResponseDto
import invite.InviteFriendInfo

class InviteFriendMapper : (AppsCheckInviteFriendResponseDto) -> InviteFriendInfo {

    override fun invoke(dto: AppsCheckInviteFriendResponseDto): InviteFriendInfo {
        return InviteFriendInfo(
            name = dto.text.orEmpty(),
            url = dto.image?.url.orEmpty(),
        )
    }

    companion object {
        val instance: InviteFriendMapper = InviteFriendMapper()
    }
}
