package bridges

import app.superapp.view.AppBridgeBase

/**
 * The superapp API calls the mini app bridge hands on to the host app ([AnalyticsLogger.api]).
 */
interface SuperappApi {
    /**
     * Translates [texts] into [language] for the mini app (VKWebAppTranslate).
     */
    fun translate(texts: List<String>, language: String)

    /**
     * Starts a call from the mini app [appId] shown in [view] (VKWebAppCallStart).
     */
    fun startCall(appId: Long, view: AppBridgeBase)
}
