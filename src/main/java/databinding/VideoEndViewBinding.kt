/*
 * Builds the end-of-video view's content in code: one button is added to the given parent, and the
 * binding's root is that parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import res.R

/** The end-of-video view's content, put into [parent]: the [button] (id `button`) in its centre. */
class VideoEndViewBinding(private val root: ViewGroup, val button: Button) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): VideoEndViewBinding {
            val button = Button(inflater.context).apply { id = R.id.button }
            // Wrap-content on both sides keeps the button at its natural size, placed by the
            // centre gravity.
            parent.addView(button, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            return VideoEndViewBinding(parent, button)
        }
    }
}
