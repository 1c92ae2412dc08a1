/*
 * Builds one list-dialog row in code: a FrameLayout holding a vertically centred label, returned
 * as a binding rooted at that frame.
 */
package databinding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/**
 * One row of a list dialog: a frame (root, marked selected for the chosen row) holding the
 * [label] text (id `label`).
 */
class ListItemBinding(private val root: FrameLayout, val label: TextView) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemBinding {
            val context = inflater.context
            val root = FrameLayout(context).apply {
                // Full-width, wrap-height params are set on the frame itself, so they hold whether
                // the row is attached here or by the caller later.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Clickable and focusable make the whole row, not just the label, take clicks and
                // focus.
                isClickable = true
                isFocusable = true
            }
            val label = TextView(context).apply { id = R.id.label }
            root.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
            if (attachToParent) parent?.addView(root)
            return ListItemBinding(root, label)
        }
    }
}
