/*
 * Wraps one of two seek bar implementations behind the SeekBarApi interface, choosing the new or
 * the old view from a feature flag at construction. The chosen view gets a generated id and is
 * added as the only child, filling the width and wrapping its height. Nearly every API call, touch
 * event, alpha change and visibility change is forwarded to it. getView returns this container, so
 * callers place the wrapper rather than the inner view.
 */
package one.video.controls.view.seekbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import controlscore.ControlsStyle
import controlsstate.SeekBarState
import featureflags.FeatureFlags
import one.video.controls.view.seekbar.old.SeekBarView
import one.video.controls.view.seekbar.updated.NewSeekBarView
import seekbarapi.SeekBarApi
import seekbarapi.SeekBarListener
import seekbarintervals.Intervals
import videoaction.VideoActionHandler
import videosideeffect.VideoSideEffectHandler

class SeekBarViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), SeekBarApi {

    /**
     * The flag is read once per instance, so a later flag change does not swap the implementation
     * of an existing container.
     */
    private val seekBarView: SeekBarApi = (if (FeatureFlags.isNewSeekBarEnabled()) {
        NewSeekBarView(context, attrs, defStyleAttr, defStyleRes)
    } else {
        SeekBarView(context, attrs, defStyleAttr, defStyleRes)
    }).also { it.id = View.generateViewId() }

    init {
        addView(seekBarView.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun addListener(listener: SeekBarListener) = seekBarView.addListener(listener)

    override fun bind(state: SeekBarState) = seekBarView.bind(state)

    override fun getControlsStyle() = seekBarView.getControlsStyle()

    override fun setControlsStyle(value: ControlsStyle) {
        seekBarView.setControlsStyle(value)
    }

    // The wrapped view's intervals are read but not exposed.
    override fun getIntervals(): Intervals? {
        seekBarView.getIntervals()
        return null
    }

    override fun setIntervals(value: Intervals?) {
        seekBarView.setIntervals(value)
    }

    override fun getVideoActionHandler() = seekBarView.getVideoActionHandler()

    override fun setVideoActionHandler(value: VideoActionHandler?) {
        seekBarView.setVideoActionHandler(value)
    }

    override fun getVideoSideEffectHandler() = seekBarView.getVideoSideEffectHandler()

    override fun setVideoSideEffectHandler(value: VideoSideEffectHandler?) {
        seekBarView.setVideoSideEffectHandler(value)
    }

    override fun getView(): View = this

    override fun isDragEnabled() = seekBarView.isDragEnabled()

    override fun setDragEnabled(value: Boolean) {
        seekBarView.setDragEnabled(value)
    }

    override fun isHorizontalDragEnabled() = seekBarView.isHorizontalDragEnabled()

    override fun setHorizontalDragEnabled(value: Boolean) {
        seekBarView.setHorizontalDragEnabled(value)
    }

    override fun removeListener(listener: SeekBarListener) = seekBarView.removeListener(listener)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = seekBarView.getView().onTouchEvent(event)

    override fun setAlpha(alpha: Float) {
        // The View constructor can call setAlpha when alpha is set in XML, before seekBarView is
        // assigned. At that point the field can still be null despite its non-null type, so the
        // call is skipped.
        @Suppress("SENSELESS_COMPARISON")
        if (seekBarView == null) return
        seekBarView.getView().alpha = alpha
    }

    /**
     * Only the inner view's visibility changes. super is not called, so the container keeps its
     * current visibility.
     */
    override fun setVisibility(visibility: Int) {
        seekBarView.getView().visibility = visibility
    }
}
