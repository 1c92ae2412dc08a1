/*
 * A checkbox preference drawn with a radio-button widget layout. A click while checked is ignored,
 * so tapping can check it but never uncheck it.
 */
package com.syvitix.android.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import res.PreferenceResources

class RadioButtonPreference(context: Context, attrs: AttributeSet) : CheckBoxPreference(context, attrs) {

    init {
        setWidgetLayoutResource(PreferenceResources.radioButton)
    }

    override fun onClick() {
        if (isChecked) {
            return
        }
        super.onClick()
    }
}
