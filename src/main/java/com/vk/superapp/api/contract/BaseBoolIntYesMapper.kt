/*
 * Performs the same YES-to-true conversion as BaseBoolIntYesChecker, exposed through its own
 * shared stateless instance.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseBoolIntDto

class BaseBoolIntYesMapper : (BaseBoolIntDto) -> Boolean {

    override fun invoke(dto: BaseBoolIntDto): Boolean {
        return dto == BaseBoolIntDto.YES
    }

    companion object {
        val instance: BaseBoolIntYesMapper = BaseBoolIntYesMapper()
    }
}
