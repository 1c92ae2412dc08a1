package app.multiaccount2

import api.ApiBase
import app.api.request.ApiRequestBuilder
import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.multiaccount.dto.MultiaccountGetRelatedUserUrlsResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.internal.api.GsonHolder
import com.vk.internal.api.RootResponseDto

/**
 * The related-user (child profile) methods of the multiaccount API.
 */
interface MultiaccountRelatedUserApi : ApiBase {

    /**
     * Answers YES when the pin code matches the one set for the related users.
     */
    fun checkRelatedUserPinCode(pinCode: String): ApiCall<BaseBoolIntDto> {
        val request = ApiRequestBuilder("multiaccount.checkRelatedUserPinCode") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseBoolIntDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseBoolIntDto::class.java).type
            ).response
        }
        request.putStringParam("pin_code", pinCode)
        return request
    }

    fun setRelatedUserPinCode(pinCode: String): ApiCall<BaseOkResponseDto> {
        val request = ApiRequestBuilder("multiaccount.setRelatedUserPinCode") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<BaseOkResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, BaseOkResponseDto::class.java).type
            ).response
        }
        request.putStringParam("pin_code", pinCode)
        return request
    }

    /**
     * The pages for adding and editing related profiles and for the forgotten pin code; [userId]
     * names the account they are for (left out for the signed-in one).
     */
    fun getRelatedUserUrls(userId: String?): ApiCall<MultiaccountGetRelatedUserUrlsResponseDto> {
        val request = ApiRequestBuilder("multiaccount.getRelatedUserUrls") { reader ->
            GsonHolder.gson.fromJson<RootResponseDto<MultiaccountGetRelatedUserUrlsResponseDto>>(
                reader,
                TypeToken.getParameterized(RootResponseDto::class.java, MultiaccountGetRelatedUserUrlsResponseDto::class.java).type
            ).response
        }
        request.putStringParam("user_id", userId)
        return request
    }
}
