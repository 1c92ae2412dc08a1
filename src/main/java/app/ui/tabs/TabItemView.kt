/*
 * Abstract FrameLayout for a tab that subclasses give a label and a selected state.
 */
package app.ui.tabs

import android.content.Context
import android.widget.FrameLayout

internal abstract class TabItemView(context: Context): FrameLayout(context) {
    abstract fun setText(string: CharSequence)

    abstract fun setTabSelected(isSelected: Boolean)

}
