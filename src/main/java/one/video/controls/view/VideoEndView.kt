/*
 * End-of-video overlay inflated from VideoEndViewBinding. Its button calls buttonClickListener
 * when clicked.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.VideoEndViewBinding

class VideoEndView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = VideoEndViewBinding.inflate(LayoutInflater.from(context), this)

    var buttonClickListener: (() -> Unit)? = null

    init {
        // The listener is read at click time through a safe call. It can be set or replaced after
        // construction, and while it is null, clicks do nothing.
        binding.button.setOnClickListener { buttonClickListener?.invoke() }
    }

}
