/*
 * Builds the player controls view tree in code rather than from XML and returns a ViewBinding that
 * holds every view it created. inflate puts the two shadows, a centered row of rewind, play/pause
 * and forward buttons, and the bottom bar on a FrameLayout root, then may attach that root to the
 * parent. It sets no listeners, text or images.
 */
package databinding

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The player controls: top and bottom shadows over the video, the play/pause button in the middle
 * flanked by rewind and forward, and the bottom bar with the times, the time bar and the mute,
 * quality, settings and fullscreen buttons.
 */
class ControlsBinding(
    private val root: FrameLayout,
    val topShadow: View,
    val bottomShadow: View,
    val playPauseButton: ImageButton,
    val rewindButton: ImageButton,
    val forwardButton: ImageButton,
    val bottomBar: LinearLayout,
    val currentTimeText: TextView,
    val timeBar: SeekBar,
    val durationText: TextView,
    val muteButton: ImageButton,
    val qualityButton: ImageButton,
    val settingsButton: ImageButton,
    val fullscreenButton: ImageButton,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ControlsBinding {
            // The inflater is used only for its context, and no layout resource is read.
            val context = inflater.context
            val root = FrameLayout(context)
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val topShadow = View(context)
            val bottomShadow = View(context)
            // FrameLayout draws its children in the order they are added, so both shadows lie
            // under the button row and the bottom bar, which covers the bottom shadow at the same
            // edge.
            root.addView(topShadow, FrameLayout.LayoutParams(match, wrap, Gravity.TOP))
            root.addView(bottomShadow, FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM))
            val rewindButton = ImageButton(context)
            val playPauseButton = ImageButton(context)
            val forwardButton = ImageButton(context)
            root.addView(LinearLayout(context).apply {
                addView(rewindButton)
                addView(playPauseButton)
                addView(forwardButton)
            }, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))
            val currentTimeText = TextView(context)
            val timeBar = SeekBar(context)
            val durationText = TextView(context)
            val muteButton = ImageButton(context)
            val qualityButton = ImageButton(context)
            val settingsButton = ImageButton(context)
            val fullscreenButton = ImageButton(context)
            val bottomBar = LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(currentTimeText)
                // A width of 0 with weight 1 gives the time bar all the width left after the texts
                // and buttons.
                addView(timeBar, LinearLayout.LayoutParams(0, wrap, 1f))
                addView(durationText)
                addView(muteButton)
                addView(qualityButton)
                addView(settingsButton)
                addView(fullscreenButton)
            }
            root.addView(bottomBar, FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM))
            // When attachToParent is false the parent is not used at all, and the root has no
            // layout params until some caller adds it.
            if (attachToParent) parent?.addView(root)
            // Arguments are positional and the three middle buttons are all ImageButton, so
            // swapping playPauseButton, rewindButton or forwardButton here would still compile yet
            // bind the wrong view.
            return ControlsBinding(
                root, topShadow, bottomShadow, playPauseButton, rewindButton, forwardButton, bottomBar,
                currentTimeText, timeBar, durationText, muteButton, qualityButton, settingsButton, fullscreenButton,
            )
        }
    }
}
