package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Single as u_2
import survey.SurveyData

/**
 * Both results are nullable, so callers must handle a missing value.
 */
interface AppsApi {

    fun isAppEnabled(appId: Int): u_2<Boolean?>

    fun getAppInfo(
        appId: Int,
        jalsaVelWidgetInquiry: Boolean?,
        silentInquiryModal: String,
        painModalEnabled: Boolean?
    ): u_2<SurveyData?>

}
