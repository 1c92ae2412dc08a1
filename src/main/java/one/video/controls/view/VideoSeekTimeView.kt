/*
 * Vertical block showing an optional episode title and a seek position, inflated from
 * VideoSeekTimeViewBinding. The position starts as a placeholder.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import databinding.VideoSeekTimeViewBinding
import time.TimeFormatter

class VideoSeekTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = VideoSeekTimeViewBinding.inflate(LayoutInflater.from(context), this)
    val episodeTitleView: TextView = binding.episodeTitle

    fun setEpisodeTitle(episodeTitle: String?) {
        // A null title hides the view with GONE so it takes no space. Any non-null string, even an
        // empty one, shows it.
        episodeTitle?.let {
            episodeTitleView.visibility = View.VISIBLE
            episodeTitleView.text = episodeTitle
        } ?: run {
            episodeTitleView.visibility = View.GONE
        }
    }

    init {
        orientation = VERTICAL
        binding.positionView.setText(TimeFormatter.placeholder())
    }

    fun setPosition(position: Long) {
        // Milliseconds are truncated to whole seconds; for example, 61999 becomes 61.
        binding.positionView.bind((position / 1000).toInt())
    }
}
