package survey

import com.google.gson.reflect.TypeToken
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.common.api.generated.ApiCall
import com.vk.superapp.api.generated.ApiRequest
import com.vk.superapp.api.generated.ApiResponse
import com.vk.superapp.api.generated.GsonHolder

interface SurveyApi {
    /**
     * Передает данные об отклонении пользователем приложения запроса на участие в опросе.
     * @param appId - ID приложения.
     *
     */
    fun storeSurveyDecline(appId: Int): ApiCall<BaseOkResponseDto>

    /**
     * Возвращает данные для отображения опроса, определенного в app_id.
     * @param appId - ID приложения, для которого будет отображаться опрос.
     * @param requestId - ID запроса, для которого нужно получить данные об уже созданном
     * опросе.
     * @param preload - Параметр, указывающий на то, что пользователь не видит
     * опрос -- только подготавливается к его показу.
     *
     */
    fun getSurveyData(
        appId: Int,
        requestId: String?,
        preload: Boolean?,
        testMode: Boolean?
    ): ApiCall<SurveyGetSurveyDataResponseDto>

    object SurveyCalls {
        @JvmStatic
        fun getSurveyData(
            api: SurveyApi,
            appId: Int,
            requestId: String?,
            preload: Boolean?,
            testMode: Boolean?
        ): ApiCall<SurveyGetSurveyDataResponseDto> {
            // The lambda returns only the response held by the ApiResponse built from the JSON.
            val __apiRequest = ApiRequest<SurveyGetSurveyDataResponseDto>(method =
                    "survey.getSurveyData") { json ->
                GsonHolder.gson.fromJson<ApiResponse<SurveyGetSurveyDataResponseDto>>(json,
                    TypeToken.getParameterized(ApiResponse::class.java, SurveyGetSurveyDataResponseDto::class.java).type).response
            }
            // app_id is declared with a minimum of 1.
            __apiRequest.addIntParam("app_id", appId, min = 1)
            // A null optional argument adds no parameter at all, so nothing is sent for it.
            // request_id is declared with a maximum of 255.
            requestId?.let { string -> __apiRequest.addStringParam("request_id", string, maxLength = 255) }
            preload?.let { boolean -> __apiRequest.addBooleanParam("preload", boolean) }
            testMode?.let { boolean -> __apiRequest.addBooleanParam("test_mode", boolean) }
            return __apiRequest
        }

        @JvmStatic
        fun storeSurveyDecline(api: SurveyApi, appId: Int): ApiCall<BaseOkResponseDto> {
            // Same parsing as getSurveyData, but for a plain ok response.
            val __apiRequest = ApiRequest<BaseOkResponseDto>(method =
                    "survey.storeSurveyDecline") { json -> GsonHolder.gson.fromJson<ApiResponse<BaseOkResponseDto>>(json,
                TypeToken.getParameterized(ApiResponse::class.java, BaseOkResponseDto::class.java).type).response }
            __apiRequest.addIntParam("app_id", appId, min = 1)
            return __apiRequest
        }
    }
}
