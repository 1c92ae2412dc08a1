package bridges

/**
 * The superapp API calls the mini app bridge hands on to the host app ([AnalyticsLogger.api]).
 */
interface SuperappApi {
    /**
     * Translates [texts] into [language] for the mini app (VKWebAppTranslate).
     */
    fun translate(texts: List<String>, language: String)
}
