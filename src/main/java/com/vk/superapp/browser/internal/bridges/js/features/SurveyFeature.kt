/*
 * Handles the survey check, show and decline requests that a mini app sends through the JS bridge.
 * Each entry point first validates the request for its method type and stops if validation fails.
 * Check and show share requestSurvey and differ only in the isCheckSurvey flag. All three need the
 * current MiniAppData, which setPresenter can replace at any time; when it is null, the bridge
 * gets a generic error.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.api.generated.survey.dto.SurveyGetSurveyDataResponseDto
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.CHECK_SURVEY
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.SHOW_SURVEY
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.SURVEY_DECLINE
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.utils.withLifecycle
import app.connect.SuperappBridgeRegistry
import org.json.JSONObject
import io.reactivex.rxjava3.functions.Consumer
import app.bridge.api.validateRequest
import app.miniapp.view.MiniAppScreen.MiniAppData

internal class SurveyFeature(
    private val bridge: JsApiBridge,
    private var presenter: MiniAppData?
) {

    fun checkSurvey(callback: String?) {
        if (!bridge.validateRequest(CHECK_SURVEY, callback)) return
        requestSurvey(true, CHECK_SURVEY, callback)
    }

    fun showSurvey(callback: String?) {
        if (!bridge.validateRequest(SHOW_SURVEY, callback)) return
        requestSurvey(false, SHOW_SURVEY, callback)
    }

    fun declineSurvey(callback: String?) {
        if (!bridge.validateRequest(SURVEY_DECLINE, callback)) return
        presenter?.let {
            // Returns early only when withLifecycle yields a non-null value for the isAppEnabled
            // subscription; otherwise execution falls through to the generic error below.
            if(SuperappBridgeRegistry.getUiRouterBridge().billingBridge.isAppEnabled(it.userId.toInt()).subscribe({}, {}).withLifecycle(it.view) != null) return
        }
        // Without a presenter the request can't be served
        bridge.sendGenericError(SURVEY_DECLINE)
    }

    fun requestSurvey(isCheckSurvey: Boolean, type: JsApiMethodType, callback: String?) {
        val presenter = presenter ?: return bridge.sendGenericError(type)
        val data = callback?.let { JSONObject(it) }
        // A null callback leaves testMode null rather than false, and that null is passed on to
        // getAppInfo.
        val testMode = data?.optBoolean("test_mode", false)
        SuperappBridgeRegistry.getUiRouterBridge().billingBridge.getAppInfo(
            presenter.userId.toInt(),
            isCheckSurvey,
            bridge.getRequestId(type),
            testMode
        ).subscribe(
            Consumer { surveyData: SurveyGetSurveyDataResponseDto ->
                surveyData.title?.let { presenter.view.setTitle(it) }
            },
            Consumer { bridge.sendError(type, it) },
        ).withLifecycle(presenter.view)
    }

    /**
     * Swapping in null makes every later request answer with a generic error.
     */
    fun setPresenter(presenter: MiniAppData?) {
        this.presenter = presenter
    }
}
