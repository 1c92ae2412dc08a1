package app.connect

import apicall.toObservable
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import io.reactivex.rxjava3.core.Single
import survey.create

/**
 * The survey a mini app may show its user (survey.getSurveyData) and the user's refusal of it
 * (survey.storeSurveyDecline).
 */
object MiniAppSurvey {

    /**
     * Stores that the user declined the app's survey; true when the server took it.
     */
    fun isAppEnabled(appId: Int): Single<Boolean> =
        create().storeSurveyDecline(appId).toObservable().singleOrError().map { it == BaseOkResponseDto.OK }

    /**
     * The app's survey; [preload] only prepares it without showing it to the user.
     */
    fun getAppInfo(appId: Int, preload: Boolean, requestId: String?, testMode: Boolean?): Single<SurveyGetSurveyDataResponseDto> =
        create().getSurveyData(appId, requestId, preload, testMode).toObservable().singleOrError()
}
