/*
 * Builds a SurveyApi whose two methods forward to the SurveyCalls builders. Each call returns a
 * fresh request object that carries only the optional parameters that are non-null.
 */
package survey

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.common.api.generated.ApiCall

fun create(): SurveyApi = object : SurveyApi {
    override fun storeSurveyDecline(appId: Int): ApiCall<BaseOkResponseDto> =
        SurveyApi.SurveyCalls.storeSurveyDecline(this, appId)

    override
    fun getSurveyData(
        appId: Int,
        requestId: String?,
        preload: Boolean?,
        testMode: Boolean?
    ): ApiCall<SurveyGetSurveyDataResponseDto> =
            SurveyApi.SurveyCalls.getSurveyData(this, appId, requestId, preload, testMode)
}
