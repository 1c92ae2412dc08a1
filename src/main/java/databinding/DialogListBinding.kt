/*
 * Builds the list dialog's RecyclerView in code and wraps it in a binding whose root is the list
 * itself; inflate takes a parent and an attach flag the way a layout inflation does.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import res.R

/**
 * The content of a list dialog: the [list] (id `list`) is the root.
 */
class DialogListBinding(val list: RecyclerView) : ViewBinding {

    override fun getRoot(): View = list

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogListBinding {
            val list = RecyclerView(inflater.context).apply {
                id = R.id.list
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // A false flag or a null parent returns the list unattached, for the caller to add.
            if (attachToParent) parent?.addView(list)
            return DialogListBinding(list)
        }
    }
}
