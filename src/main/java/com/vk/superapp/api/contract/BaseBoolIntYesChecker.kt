/*
 * Converts a BaseBoolIntDto to Boolean, true only for YES; instance is one shared, stateless
 * converter.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseBoolIntDto

class BaseBoolIntYesChecker : (BaseBoolIntDto) -> Boolean {

    override fun invoke(dto: BaseBoolIntDto): Boolean {
        return dto == BaseBoolIntDto.YES
    }

    companion object {
        val instance: BaseBoolIntYesChecker = BaseBoolIntYesChecker()
    }
}
