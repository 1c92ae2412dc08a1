/*
 * Fragments implementing this receive TranslateComponents from FragmentCallbackBinder on creation.
 */
package ui.translate

interface TranslateHost {
    fun attachTranslate(components: TranslateComponents)
}
