package view.ext

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

/**
 * Applies the text appearance style res; 0 (no style given) changes nothing.
 */
fun TextView.setTextAppearanceRes(@StyleRes res: Int) {
    if (res != 0) TextViewCompat.setTextAppearance(this, res)
}
