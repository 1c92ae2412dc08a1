/*
 * Implements ContactSettingsApi with three calls to the utils API. Each builds a fresh API through
 * UtilsApiProvider, wraps the call, runs ApiCallWrapper.prepare on it, executes it as an
 * Observable and maps the response. hasAccess and isEnabled emit true only for
 * BaseOkResponseDto.OK. fetchGender converts the returned sex code with VkGender.fromCode.
 */
package com.vk.superapp.api.contract

import apicall.ApiCallWrapper
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.internal.RequestExecutor
import com.vk.superapp.api.VkGender
import io.reactivex.rxjava3.core.Observable
import api.utils.UtilsApiProvider

class GenderRepository : ContactSettingsApi {

    override fun hasAccess(userId: String, userToken: String): Observable<Boolean> {
        return UtilsApiProvider.create()
            .utilsCheckUserName(userId, userToken)
            .let(ApiCallWrapper::wrap)
            .apply(ApiCallWrapper::prepare)
            .let(RequestExecutor::executeObservable)
            .s0 { it == BaseOkResponseDto.OK }
    }

    override fun isEnabled(userToken: String): Observable<Boolean> {
        return UtilsApiProvider.create()
            .utilsCheckUserName(userToken = userToken)
            .let(ApiCallWrapper::wrap)
            .apply(ApiCallWrapper::prepare)
            .let(RequestExecutor::executeObservable)
            .s0 { it == BaseOkResponseDto.OK }
    }

    override fun fetchGender(v: String, userToken: String): Observable<VkGender> {
        return UtilsApiProvider.create()
            .utilsGetUserSex(v, userToken)
            .let(ApiCallWrapper::wrap)
            .apply(ApiCallWrapper::prepare)
            .let(RequestExecutor::executeObservable)
            .s0 { VkGender.fromCode(it.sex.value) }
    }

}
