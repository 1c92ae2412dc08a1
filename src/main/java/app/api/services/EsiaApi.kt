/*
 * Declares the esia.* API methods and builds each request. Every function in EsiaApiDefaults
 * creates an ApiRequest named after the remote method, adds its parameters, and attaches a parser.
 * That parser uses Gson to decode an ApiResponse wrapper around the method's DTO and returns its
 * response field. Enum arguments are sent by their value property. Calls are only built here, and
 * the parser runs only when the ApiCall machinery feeds it a JsonReader.
 */
package app.api.services

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkFlowDto
import com.vk.api.generated.esia.dto.EsiaCheckEsiaLinkResponseDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoFlowDto
import com.vk.api.generated.esia.dto.EsiaGetEsiaUserInfoResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.ApiResponse
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader

/**
 * Each method returns an ApiCall typed to the DTO its parser yields, and EsiaApiFactory's
 * implementation routes each method to the EsiaApiDefaults function of the same name.
 */
interface EsiaApi {

    fun linkAndVerify(cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto>
    fun verifyUser(cuaToken: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto>
    fun getEsiaUserInfo(esiaSid: String, flow: EsiaGetEsiaUserInfoFlowDto): com.vk.common.api.generated.ApiCall<EsiaGetEsiaUserInfoResponseDto>
    fun createLink(cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto>
    fun checkEsiaLink(flow: EsiaCheckEsiaLinkFlowDto): com.vk.common.api.generated.ApiCall<EsiaCheckEsiaLinkResponseDto>

    /**
     * The request builders differ only in method name, parameter names and response type.
     * linkAndVerify and createLink send the same two parameters, cua_token and esia_sid, to
     * different remote methods.
     */
    companion object EsiaApiDefaults {
        fun linkAndVerify(self: EsiaApi, cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> {
            // The lambda maps a JsonReader over the reply to the DTO, and building the request
            // does not run it.
            val call = com.vk.superapp.api.generated.ApiRequest<BaseOkResponseDto>("esia.linkAndVerify") { parseLinkAndVerify(it) }
            call.addParam("cua_token", cuaToken)
            call.addParam("esia_sid", esiaSid)
            return call
        }

        fun verifyUser(self: EsiaApi, cuaToken: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> {
            val call = com.vk.superapp.api.generated.ApiRequest<BaseOkResponseDto>("esia.verifyUser") { parseVerifyUser(it) }
            call.addParam("cua_token", cuaToken)
            return call
        }

        fun getEsiaUserInfo(self: EsiaApi, esiaSid: String, flow: EsiaGetEsiaUserInfoFlowDto): com.vk.common.api.generated.ApiCall<EsiaGetEsiaUserInfoResponseDto> {
            val call = com.vk.superapp.api.generated.ApiRequest<EsiaGetEsiaUserInfoResponseDto>("esia.getEsiaUserInfo") { parseEsiaUserInfo(it) }
            call.addParam("esia_sid", esiaSid)
            // flow is sent as flow.value, the DTO's own wire value, rather than as the enum
            // constant's name.
            call.addParam("flow", flow.value)
            return call
        }

        fun createLink(self: EsiaApi, cuaToken: String, esiaSid: String): com.vk.common.api.generated.ApiCall<BaseOkResponseDto> {
            val call = com.vk.superapp.api.generated.ApiRequest<BaseOkResponseDto>("esia.createLink") { parseCreateLink(it) }
            call.addParam("cua_token", cuaToken)
            call.addParam("esia_sid", esiaSid)
            return call
        }

        fun checkEsiaLink(self: EsiaApi, flow: EsiaCheckEsiaLinkFlowDto): com.vk.common.api.generated.ApiCall<EsiaCheckEsiaLinkResponseDto> {
            val call = com.vk.superapp.api.generated.ApiRequest<EsiaCheckEsiaLinkResponseDto>("esia.checkEsiaLink") { parseCheckEsiaLink(it) }
            // checkEsiaLink is the only builder that sends no session or token parameter, so flow
            // alone selects the check.
            call.addParam("flow", flow.value)
            return call
        }

        // The wrapper type ApiResponse<T> is built at runtime because erasure drops T from a class
        // literal; without it Gson could not produce the inner DTO.
        private fun parseLinkAndVerify(source: JsonReader): BaseOkResponseDto {
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                BaseOkResponseDto::class.java
            ).type
            // Typed as ApiResponse<BaseOkResponseDto>, so a() yields the response DTO from inside the
            // wrapper.
            val parsed = GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source, type)
            return parsed.response
        }

        private fun parseVerifyUser(source: JsonReader): BaseOkResponseDto {
            // This parser decodes the same way as parseLinkAndVerify. Each parser builds its
            // TypeToken again on every call rather than caching it.
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                BaseOkResponseDto::class.java
            ).type
            val parsed = GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source, type)
            return parsed.response
        }

        private fun parseEsiaUserInfo(source: JsonReader): EsiaGetEsiaUserInfoResponseDto {
            // The parsers differ only in the type argument. The second argument to
            // getParameterized is what makes Gson build EsiaGetEsiaUserInfoResponseDto inside the
            // wrapper.
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                EsiaGetEsiaUserInfoResponseDto::class.java
            ).type
            val parsed = GsonHolder.gson.fromJson<ApiResponse<EsiaGetEsiaUserInfoResponseDto>>(source, type)
            return parsed.response
        }

        private fun parseCreateLink(source: JsonReader): BaseOkResponseDto {
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                BaseOkResponseDto::class.java
            ).type
            val parsed = GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(source, type)
            return parsed.response
        }

        private fun parseCheckEsiaLink(source: JsonReader): EsiaCheckEsiaLinkResponseDto {
            // fromJson learns the target class only from this token. A mismatch between this class
            // and the ApiRequest type argument would still compile, but it would fail with a cast
            // error at runtime when response is returned.
            val type = TypeToken.getParameterized(
                ApiResponse::class.java,
                EsiaCheckEsiaLinkResponseDto::class.java
            ).type
            val parsed = GsonHolder.gson.fromJson<ApiResponse<EsiaCheckEsiaLinkResponseDto>>(source, type)
            return parsed.response
        }
    }
}
