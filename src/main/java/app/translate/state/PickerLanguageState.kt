/*
 * Language picker state whose selected position is fixed once, at construction.
 */
package app.translate.state

import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import languages.LanguageItem

data class PickerLanguageState internal constructor(
        val language: LanguageModel,
        val languagesForSelect: List<LanguageItem>
) {

    val selectedIndex = computeSelectedIndex(language, languagesForSelect)

    fun computeSelectedIndex(language: LanguageModel, to: List<LanguageItem>): Int {
        // Compares languages with equals and takes the first match, so languages [A, B, B] with B
        // give 1; an absent language gives -1.
        return to.map{it.language}.indexOf(language)
    }
}
