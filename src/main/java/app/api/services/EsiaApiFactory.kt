/*
 * Builds the concrete EsiaApi as an anonymous object whose methods each forward their arguments,
 * plus the object itself as self, to the function of the same name in EsiaApi.EsiaApiDefaults.
 */
package app.api.services

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto

object EsiaApiFactory {
    /**
     * Each call returns a new instance with no fields of its own. All the work happens in the
     * defaults, so instances behave identically and one can be shared.
     */
    fun create(): EsiaApi {
        return object : EsiaApi {
            /**
             * Here this is the anonymous EsiaApi, not EsiaApiFactory, so self receives the
             * instance being created.
             */
            override fun linkAndVerify(cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> =
                EsiaApi.EsiaApiDefaults.linkAndVerify(this, cuaToken, esiaSid)

            override fun verifyUser(cuaToken: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> =
                EsiaApi.EsiaApiDefaults.verifyUser(this, cuaToken)

            override fun getEsiaUserInfo(esiaSid: String, flow: EsiaGetEsiaUserInfoFlowDto): com.vk.common.api.generated.ApiCall<EsiaGetEsiaUserInfoResponseDto> =
                EsiaApi.EsiaApiDefaults.getEsiaUserInfo(this, esiaSid, flow)

            override fun createLink(cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> =
                EsiaApi.EsiaApiDefaults.createLink(this, cuaToken, esiaSid)

            override fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlowDto): com.vk.common.api.generated.ApiCall<EsiaCheckEsiaLinkResponseDto> =
                EsiaApi.EsiaApiDefaults.checkEsiaLink(this, flow)
        }
    }
}
