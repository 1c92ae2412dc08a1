/*
 * Maps each BaseSexDto constant one-to-one to UserSex; the exhaustive when stops compiling if a
 * constant is added.
 */
package app.mappers

import com.vk.api.generated.base.dto.BaseSexDto
import com.vk.dto.user.UserSex

class UserSexMapper() {

    fun convertSex(dto: BaseSexDto) = when(dto) {
        BaseSexDto.UNKNOWN -> UserSex.UNKNOWN
        BaseSexDto.FEMALE -> UserSex.FEMALE
        BaseSexDto.MALE -> UserSex.MALE
    }
}
