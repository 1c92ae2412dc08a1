/*
 * Implements EsiaLinkApi by building a fresh Esia API through EsiaApiFactory on every call. Each
 * request is wrapped with ApiCallWrapper and executed through RequestExecutor as a Single. The two
 * flow-based methods first translate the domain EsiaCheckEsiaLinkFlow into the matching DTO enum.
 * The verify, login-check and unlink methods reduce the response to a Boolean. The class holds no
 * state, so calls do not depend on each other or on their order.
 */
package com.vk.superapp.api.contract

import apicall.ApiCallWrapper
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.superapp.api.dto.esia.EsiaCheckEsiaLinkFlow
import com.vk.superapp.api.internal.RequestExecutor
import app.api.services.EsiaApiFactory
import io.reactivex.rxjava3.core.Single

/**
 * Репозиторий для работы с Esia
 */
internal class EsiaLinkRepository : EsiaLinkApi {

    override fun getEsiaUserInfo(
        token: String,
        flow: EsiaCheckEsiaLinkFlow
    ): Single<EsiaGetEsiaUserInfoResponseDto> {
        // The when is exhaustive over the enum without an else branch. Adding a constant to
        // EsiaCheckEsiaLinkFlow therefore breaks compilation here until it is mapped.
        val flowDto = when (flow) {
            EsiaCheckEsiaLinkFlow.VERIFY -> EsiaGetEsiaUserInfoFlowDto.VERIFY
            EsiaCheckEsiaLinkFlow.LOGIN -> EsiaGetEsiaUserInfoFlowDto.LOGIN
        }
        return EsiaApiFactory.create()
            .getEsiaUserInfo(token, flowDto)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
    }

    override fun checkEsiaLinkVerify(authHash: String): Single<Boolean> {
        return EsiaApiFactory.create()
            .checkEsiaLinkVerify(authHash)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
            .y { it == BaseOkResponseDto.OK }
    }

    override fun checkEsiaLinkLogin(authCode: String, state: String): Single<Boolean> {
        return EsiaApiFactory.create()
            .checkEsiaLinkLogin(state, authCode)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
            .y { it == BaseOkResponseDto.OK }
    }

    override fun unlinkEsia(authCode: String, state: String): Single<Boolean> {
        return EsiaApiFactory.create()
            .unlinkEsia(state, authCode)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
            .y { it == BaseOkResponseDto.OK }
    }

    override fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlow): Single<EsiaCheckEsiaLinkResponseDto> {
        // Same mapping as getEsiaUserInfo, but to a different target enum,
        // EsiaCheckEsiaLinkFlowDto. The two mappings must be kept in step separately.
        val flowDto = when (flow) {
            EsiaCheckEsiaLinkFlow.VERIFY -> EsiaCheckEsiaLinkFlowDto.VERIFY
            EsiaCheckEsiaLinkFlow.LOGIN -> EsiaCheckEsiaLinkFlowDto.LOGIN
        }
        return EsiaApiFactory.create()
            .checkEsiaLink(flowDto)
            .let(ApiCallWrapper::wrap)
            .let(RequestExecutor::executeSingle)
    }
}
