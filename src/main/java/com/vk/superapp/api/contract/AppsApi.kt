/*
 * Declares app lookups as RxJava Singles: whether an app is enabled, and its info as SurveyData.
 */
package com.vk.superapp.api.contract

import io.reactivex.rxjava3.core.Single
import survey.SurveyData

interface AppsApi {

    fun isAppEnabled(appId: Int): Single<Boolean?>

    fun getAppInfo(
        appId: Int,
        jalsaVelWidgetInquiry: Boolean?,
        silentInquiryModal: String,
        painModalEnabled: Boolean?
    ): Single<SurveyData?>

}
