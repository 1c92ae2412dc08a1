package app.translate.model

/**
 * The message whose text the translate screen translates.
 */
data class TranslateMessage(val text: String)
