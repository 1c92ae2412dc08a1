/*
 * Wraps several auth-related API calls in three async styles. The user-pin status and
 * related-user-pin checks return RxJava Observables, phone validation returns a Flow converted
 * from an Observable, and phone confirmation is a suspend call. The related-pin check asks account
 * data for just the has_related_user_pin field and reduces it to YES or NO through
 * RelatedUserPinMapper. Each method creates its API or request on every call, and the class keeps
 * no fields.
 */
package com.vk.tv.data.network.auth.rx

import obteNix.ObteNixFactory
import apicall.toObservable
import apirequest.asRequestBuilder
import apirequest.asRxRequest
import authrequest.ValidatePhoneRequest
import auth.api2.AuthApiFactory
import com.vk.api.generated.account.dto.AccountGetMultiResponseDto
import com.vk.api.generated.auth.dto.AuthValidatePhoneConfirmResponseDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.util.LocaleUtils
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.dto.auth.validatephoneconfirm.toValidatePhoneConfirmResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import io.reactivex.rxjava3.core.Observable
import userpin.UserPinApiFactory

class TvAuthSource {

    fun observeUserPinStatus(): Observable<BaseBoolIntDto> {
        // The status is passed on as the raw bool-int value, with none of the mapping that
        // observeRelatedUserPin applies.
        val userPinRequest = UserPinApiFactory.create().getUserPinStatus().asRxRequest()
            .observe()
        return userPinRequest
    }

    fun observeRelatedUserPin(): Observable<BaseBoolIntDto> {
        val relatedUserPinRequest = ObteNixFactory.create()
            .accountGetMulti(listOf("has_related_user_pin"))
            .asRxRequest()
            .observe()
            .m0(RelatedUserPinMapper)

        return relatedUserPinRequest
    }

    fun validatePhone(
        sid: String,
        phone: String
    ): Flow<VkAuthValidatePhoneResult> {
        // The constructor takes phone before sid, the reverse of this method's parameter order.
        // The two false flags are passed as given, and voice notification is switched on.
        val validatePhone = ValidatePhoneRequest(
            phone,
            sid,
            false,
            false,
            voiceNotification = true
        ).addParam("lang", LocaleUtils.getSupportedLanguage())
        // The Observable is built with the default API config, and asFlow subscribes to it only
        // when the returned Flow is collected.
        val request = validatePhone.toObservable(ApiConfig.defaultConfig()).asFlow()
        return request
    }

    @Throws(VKApiExecutionException::class, IOException::class)
    suspend fun validatePhoneConfirm(
        sid: String,
        code: String,
        phone: String,
    ): com.vk.superapp.api.dto.auth.validatephoneconfirm.ValidatePhoneConfirmResult {
        val api = AuthApiFactory.create()
        val requestBuilder = api.validatePhoneConfirmBuilder(
            sid,
            code,
            phone
        ).asRequestBuilder()
        // This setup matches the TV code requests except that setSkipAuth is not called here.
        requestBuilder.useDefaults()
        requestBuilder.setRequireSession(true)
        requestBuilder.withRetryCount(0)
        val response: AuthValidatePhoneConfirmResponseDto = requestBuilder.execute()
        return response.toValidatePhoneConfirmResult()
    }

    // Turns the related-pin flag of the first returned user into a bool-int value.
    private object RelatedUserPinMapper : Function1<AccountGetMultiResponseDto, BaseBoolIntDto> {
        override fun invoke(response: AccountGetMultiResponseDto): BaseBoolIntDto {
            // An empty items list gives null here. A null user, a false flag and a null flag all
            // map to NO, and only an explicit true yields YES.
            val user: UsersUserFullDto? = response.items.firstOrNull()

            return if (user?.hasRelatedUserPin == true) {
                BaseBoolIntDto.YES
            } else {
                BaseBoolIntDto.NO
            }
        }
    }
}
