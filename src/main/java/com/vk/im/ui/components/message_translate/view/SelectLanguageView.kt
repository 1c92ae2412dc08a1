/*
 * Builds the select language screen in code: two spinners and an OK button in a vertical
 * LinearLayout. render stores the latest state and rebinds both spinners. The spinner listeners
 * and the button read that stored state to report picks and the confirmed pair to the Listener. A
 * spinner pick is reported only when it is enabled and differs from the picker's current language.
 */
package com.vk.im.ui.components.message_translate.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import app.translate.state.PickerLanguageState
import app.translate.state.SelectLanguageScreenState
import com.vk.im.ui.components.message_translate.feature.models.LanguageModel
import languages.LanguageItem

/**
 * The select language screen, built in code like MessageTranslateView: a picker of the original
 * language over a picker of the translation language, and a button that confirms the pair shown.
 * Disabled languages can't be picked. The views are made with the given context; inflater and
 * parent are not needed for that.
 */
class SelectLanguageView(
    context: Context,
    inflater: LayoutInflater,
    parent: ViewGroup?,
    private val listener: Listener
) {
    /**
     * Null until the first render. Until then, the button and the spinner listeners do nothing.
     */
    private var state: SelectLanguageScreenState? = null

    private val originalPicker = Spinner(context)
    private val translationPicker = Spinner(context)

    val root: View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(originalPicker)
        addView(translationPicker)
        addView(Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                // Confirms the pair from the last rendered state, not from the spinners' current
                // positions.
                state?.let {
                    listener.onPairSelected(it.originalLanguagePickerState.language, it.translationLanguagePickerState.language)
                }
            }
        })
    }

    init {
        // Each listener takes the matching picker's state from the stored screen state at the
        // moment it fires, so it always compares against the newest render.
        originalPicker.onItemSelectedListener = onPicked({ it.originalLanguagePickerState }, listener::onOriginalSelected)
        translationPicker.onItemSelectedListener = onPicked({ it.translationLanguagePickerState }, listener::onTranslationSelected)
    }

    fun render(state: SelectLanguageScreenState) {
        // Must be set before bind. setSelection may fire onItemSelected, and that callback must
        // already see this state's language so it treats the pick as unchanged.
        this.state = state
        bind(originalPicker, state.originalLanguagePickerState)
        bind(translationPicker, state.translationLanguagePickerState)
    }

    private fun bind(picker: Spinner, pickerState: PickerLanguageState) {
        picker.adapter = LanguageAdapter(picker.context, pickerState.languagesForSelect)
        // Each render installs a fresh adapter. A negative selectedIndex leaves the spinner on
        // whatever the new adapter shows by default.
        if (pickerState.selectedIndex >= 0) {
            picker.setSelection(pickerState.selectedIndex)
        }
    }

    /**
     * Only a change of the picker's language is reported, so the selection that render sets does
     * not come back.
     */
    private fun onPicked(
        pickerOf: (SelectLanguageScreenState) -> PickerLanguageState,
        report: (LanguageModel) -> Unit
    ) = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Returns quietly if nothing has been rendered yet or the position falls outside the
            // current item list.
            val pickerState = state?.let(pickerOf) ?: return
            val item = pickerState.languagesForSelect.getOrNull(position) ?: return
            // Skips disabled rows, and skips the language already shown. For example, when render
            // selects "en" in a picker whose language is "en", nothing is reported back.
            if (!item.isDisabled && item.language != pickerState.language) {
                report(item.language)
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    private class LanguageAdapter(context: Context, private val items: List<LanguageItem>) :
        ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items.map { it.language.uiTitle }) {

        init {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        // Titles and items share indices, so position maps straight to an item. A disabled item's
        // dropdown row can't be chosen, and onPicked also checks isDisabled.
        override fun isEnabled(position: Int): Boolean = !items[position].isDisabled
    }

    interface Listener {
        fun onPairSelected(first: LanguageModel, second: LanguageModel)

        fun onOriginalSelected(model: LanguageModel)

        fun onTranslationSelected(model: LanguageModel)
    }
}
