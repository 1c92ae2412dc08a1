package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding

/**
 * The custom seek bar's content, put into [parent]: the [backgroundSeekBar] (track and buffered
 * progress) under the [progressSeekBar] (thumb and played progress), both filling its width.
 */
class CustomSeekBarViewBinding(
    private val root: ViewGroup,
    val backgroundSeekBar: SeekBar,
    val progressSeekBar: SeekBar,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CustomSeekBarViewBinding {
            val context = inflater.context
            val backgroundSeekBar = SeekBar(context)
            val progressSeekBar = SeekBar(context)
            val params = { FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL) }
            parent.addView(backgroundSeekBar, params())
            parent.addView(progressSeekBar, params())
            return CustomSeekBarViewBinding(parent, backgroundSeekBar, progressSeekBar)
        }
    }
}
