/*
 * Layers two SeekBars from the inflated binding: backgroundSeekBar draws the track, the buffered
 * (secondary) progress and the progress drawable, while progressSeekBar takes touches and reports
 * changes. progressSeekBar's only listener is ListenerDispatcher, which forwards every event to
 * the listener set. That set includes ProgressSyncListener, which reveals the progress bar during
 * a drag and copies its value to the background bar on release. Visibility and alpha set on this
 * view are saved and applied to the child bars, not to the frame itself. isBottomSeekBar keeps the
 * background bar visible and opaque.
 */
package one.video.controls.view.seekbar.updated

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import databinding.CustomSeekBarViewBinding
import util.DisplayUtils

@SuppressLint("ClickableViewAccessibility")
internal class CustomSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: CustomSeekBarViewBinding =
        CustomSeekBarViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Iterating a HashSet gives no fixed notification order, and adding or removing listeners from
     * inside a callback would break the iteration.
     */
    private val listeners = HashSet<SeekBar.OnSeekBarChangeListener>()
    /**
     * Holds the caller's requested visibility and alpha, which are restored to progressSeekBar
     * after a drag and reapplied when isBottomSeekBar changes.
     */
    private var savedVisibility: Int
    private var savedAlpha: Float
    private val dispatcher = ListenerDispatcher()

    var max: Int = 0
        set(value) {
            binding.backgroundSeekBar.max = value
            binding.progressSeekBar.max = value
            field = value
            // After max changes, listeners get the background bar and the current progress with
            // fromUser false, so they can recompute against the new range.
            dispatcher.onProgressChanged(binding.backgroundSeekBar, progress, false)
        }

    /**
     * The getter always reads progressSeekBar; the backing field is only written.
     */
    var progress: Int = binding.progressSeekBar.progress
        get() = binding.progressSeekBar.progress
        set(value) {
            binding.backgroundSeekBar.progress = value
            binding.progressSeekBar.progress = value
            field = value
        }

    var progressDrawable: Drawable? = binding.backgroundSeekBar.progressDrawable
        set(value) {
            binding.backgroundSeekBar.progressDrawable = value
            field = value
        }

    var isBottomSeekBar: Boolean = false
        set(value) {
            field = value
            // Reassigning through the overridden setters applies the new bottom-bar rule to the
            // background bar.
            visibility = savedVisibility
            alpha = savedAlpha
        }

    init {
        this.savedVisibility = visibility
        this.savedAlpha = alpha

        clipChildren = false
        clipToPadding = false

        binding.backgroundSeekBar.splitTrack = false
        // Only progressSeekBar reports events; backgroundSeekBar has no change listener.
        binding.progressSeekBar.setOnSeekBarChangeListener(dispatcher)

        addOnSeekBarChangeListener(ProgressSyncListener())
    }

    fun addOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        listeners.add(listener)
    }

    fun bindSecondaryProgress(position: Long) {
        // The Long position is narrowed with toInt, so values outside the Int range wrap.
        binding.backgroundSeekBar.secondaryProgress = position.toInt()
    }

    fun removeOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
        listeners.remove(listener)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside bottom mode a hidden bar still consumes touches, returning true without moving,
        // so views beneath do not receive them.
        if (isBottomSeekBar || savedVisibility == View.VISIBLE) {
            return binding.progressSeekBar.onTouchEvent(event)
        }
        return true
    }

    override fun setAlpha(alpha: Float) {
        savedAlpha = alpha
        binding.progressSeekBar.alpha = alpha
        // In bottom mode the background bar stays fully opaque whatever alpha is requested.
        binding.backgroundSeekBar.alpha = if (isBottomSeekBar) 1.0f else alpha
    }

    override fun setOnTouchListener(l: OnTouchListener) {
        binding.progressSeekBar.setOnTouchListener(l)
        binding.backgroundSeekBar.setOnTouchListener(l)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.backgroundSeekBar.setPadding(
            left,
            top,
            right,
            bottom
        )
        // The progress bar gets an extra 6 dp inset on both sides, as converted by DisplayUtils.
        binding.progressSeekBar.setPadding(
            left + DisplayUtils.dpToPx(6).toInt(),
            top,
            right + DisplayUtils.dpToPx(6).toInt(),
            bottom
        )
    }

    override fun setVisibility(visibility: Int) {
        savedVisibility = visibility
        binding.progressSeekBar.visibility = visibility
        binding.backgroundSeekBar.visibility = if (isBottomSeekBar) View.VISIBLE else visibility
    }

    private inner class ProgressSyncListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // During a drag the progress bar is forced visible and opaque regardless of the saved
            // values.
            binding.progressSeekBar.visibility = View.VISIBLE
            binding.progressSeekBar.alpha = 1.0f
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // The background bar catches up with the dragged position only on release and keeps
            // its old progress during the drag.
            binding.backgroundSeekBar.progress = binding.progressSeekBar.progress
            binding.progressSeekBar.visibility = savedVisibility
            binding.progressSeekBar.alpha = savedAlpha
        }
    }

    private inner class ListenerDispatcher : SeekBar.OnSeekBarChangeListener {
        /**
         * Listeners receive progressSeekBar as the seekBar argument, except for the max-change
         * notification.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            for (listener in listeners) {
                listener.onProgressChanged(seekBar, progress, fromUser)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            for (listener in listeners) {
                listener.onStartTrackingTouch(seekBar)
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            for (listener in listeners) {
                listener.onStopTrackingTouch(seekBar)
            }
        }
    }
}
