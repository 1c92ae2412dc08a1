package authutils

import android.widget.EditText

/** Readies a prefilled text field for typing: the cursor goes after the text it holds. */
object TextInputHelper {
    fun setup(editText: EditText) {
        editText.setSelection(editText.text?.length ?: 0)
    }
}
