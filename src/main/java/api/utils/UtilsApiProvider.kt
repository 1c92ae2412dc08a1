/*
 * UtilsApiProvider hands out UtilsApiImpl, whose two methods pass their name arguments and the
 * instance itself to the shared builders in UtilsApi.UtilsApiDefaults.
 */
package api.utils

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.utils.dto.UtilsGuessUserSexResponseDto
import com.vk.common.api.generated.ApiCall

internal class UtilsApiImpl : UtilsApi {
    override fun utilsCheckUserName(firstName: String?, lastName: String?, fullName: String?): ApiCall<BaseOkResponseDto> = UtilsApi.UtilsApiDefaults.checkUserNameRequest(this,
        firstName,
        lastName,
        fullName)

    override fun utilsGuessUserSex(firstName: String?, lastName: String?, fullName: String?): ApiCall<UtilsGuessUserSexResponseDto> = UtilsApi.UtilsApiDefaults.guessUserSexRequest(this,
        firstName,
        lastName,
        fullName)
}

public object UtilsApiProvider {
    /**
     * Each call builds a new implementation, and nothing is cached between calls.
     */
    public fun create(): UtilsApi {
        return UtilsApiImpl()
    }
}
