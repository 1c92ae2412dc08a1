/*
 * Each method builds an ApiRequestBuilder for an account method and parses the reply with Gson as
 * a RootResponseDto wrapped around the expected DTO, keeping only its response field. The builder
 * itself is returned as the ApiCall.
 */
package kidsmode

import api.ApiBase
import app.api.request.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/**
 * The kids-mode methods of the account API: whether the signed-in account has kids mode on.
 */
interface KidsModeApi : ApiBase {

    /**
     * Answers YES while kids mode is on for the account.
     */
    fun getKidsModeActive(): ApiCall<BaseBoolIntDto> =
        ApiRequestBuilder("account.getKidsModeActive") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
            ).response
        }

    fun setKidsModeActive(active: Boolean): ApiCall<BaseOkResponseDto> {
        val request = ApiRequestBuilder("account.setKidsModeActive") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
            ).response
        }
        // Only setKidsModeActive sends a parameter: the Boolean goes in through putBoolParam under
        // the name active.
        request.putBoolParam("active", active)
        return request
    }
}

object KidsModeApiFactory {
    /**
     * An empty anonymous object compiles because every KidsModeApi method has a body and ApiBase
     * leaves nothing abstract to override.
     */
    fun create(): KidsModeApi = object : KidsModeApi {}
}
