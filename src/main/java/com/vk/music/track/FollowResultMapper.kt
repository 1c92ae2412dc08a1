/*
 * Maps the follow response to true only when it equals YES, and false for every other value.
 */
package com.vk.music.track

import com.vk.api.generated.base.dto.BaseBoolIntDto

internal object FollowResultMapper : (BaseBoolIntDto) -> Boolean {
    override fun invoke(dto: BaseBoolIntDto): Boolean =
        dto == BaseBoolIntDto.YES
}
