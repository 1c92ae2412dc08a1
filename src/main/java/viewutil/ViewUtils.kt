package viewutil

import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import com.vk.core.ui.TextStyleApplier

object ViewUtils {

    /** Applies a text style to the view: its text appearance and its line height. */
    @JvmStatic
    fun setTextStyle(view: TextView, @StyleRes style: Int) {
        TextViewCompat.setTextAppearance(view, style)
        TextStyleApplier.applyTextStyle(view, view.context, style)
    }
}
