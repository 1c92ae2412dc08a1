package app.ui.tabs

import android.widget.FrameLayout

/**
 * Subclasses supply the label text and the selected state.
 */
internal abstract class TabItemView: FrameLayout(null) {
    abstract fun setText(string: CharSequence)

    abstract fun setTabSelected(isSelected: Boolean)

}
