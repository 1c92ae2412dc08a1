/*
 * Builds the error view's content in code: a vertical LinearLayout holding the text above the
 * button is added to the given parent, and the binding's root is that parent rather than the
 * column.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import res.R

/** The error view's content, put into [parent]: the [errorText] over the [retryButton], centred. */
class ErrorViewBinding(
    private val root: ViewGroup,
    val errorText: TextView,
    val retryButton: Button,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ErrorViewBinding {
            val context = inflater.context
            // The ids let both views be found by id in the parent's tree.
            val errorText = TextView(context).apply { id = R.id.error_text }
            val retryButton = Button(context).apply { id = R.id.retry_button }
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = android.view.Gravity.CENTER
                addView(errorText)
                addView(retryButton)
            }
            // The column fills the parent in both directions, so its centre gravity centres the
            // pair within the whole parent.
            parent.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return ErrorViewBinding(parent, errorText, retryButton)
        }
    }
}
