/*
 * Pairs the source-language and translation-language picker states.
 */
package app.translate.state

data class SelectLanguageScreenState internal constructor(
        val originalLanguagePickerState: PickerLanguageState,
        val translationLanguagePickerState: PickerLanguageState
)
