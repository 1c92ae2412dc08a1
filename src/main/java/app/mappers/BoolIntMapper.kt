package app.mappers

import com.vk.api.generated.base.dto.BaseBoolIntDto

/**
 * Convert BoolInt dto to Boolean
 */
object BoolIntMapper {
    /**
     * Any value other than YES, including NO, maps to false.
     */
    fun toBoolean(boolInt: BaseBoolIntDto): Boolean = boolInt == BaseBoolIntDto.YES
}
