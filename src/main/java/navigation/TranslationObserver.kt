package navigation

/**
 * A screen that follows the horizontal offset of the menu beside it, in pixels.
 */
interface TranslationObserver {
    fun onTranslationChanged(translationX: Int)
}
