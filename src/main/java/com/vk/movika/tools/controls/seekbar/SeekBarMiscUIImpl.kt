/*
 * Drives the seek bar's auxiliary views: visibility per mode, formatted time and duration text,
 * the settings button, and markers placed by time. Labels are kept in a map keyed by their
 * millisecond position and live inside timeLayout. Each label is pinned to both horizontal edges
 * of the parent, with its horizontal bias set to position divided by duration. Setting duration
 * reapplies that bias to every stored label, so labels added while duration is zero get placed
 * once a positive duration arrives.
 */
package com.vk.movika.tools.controls.seekbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.vk.movika.sdk.android.utils.dpToPx
import com.vk.movika.tools.controls.seekbar.SeekBarModeViewsKt.createModeViews
import com.vk.movika.tools.utils.SimpleTimeFormatter
import com.vk.movika.tools.utils.TimeFormatter
import kotlin.math.roundToInt

open class SeekBarMiscUIImpl(
    private val context: Context,
    private val views: SeekBarViews,
    private val modeViews: Map<SeekBarMiscUI.Mode, Set<View>> = createModeViews(views),
    private val labelLayout: LabelLayoutProvider = DefaultLabelLayoutProvider(
        width = context.dpToPx(20),
        height = context.dpToPx(20)
    ),
    private val labelViewFactory: LabelViewFactory = PaddedImageViewFactory(context),
) : SeekBarMiscUI {

    /**
     * Called only the first time a position is labelled; later setLabel calls for the same
     * position reuse that view.
     */
    interface LabelViewFactory {
        fun createLabelView(): View
    }

    /**
     * Configures an existing label view for a label kind and returns the size that setLabel writes
     * into its layout params, rounded to whole pixels.
     */
    interface LabelLayoutProvider {
        class LabelSize(val width: Float, val height: Float)
        fun resolveLabelSize(view: View, label: SeekBarMiscUI.Label): LabelSize
    }

    /**
     * Every slot may be null, and each method skips work for a missing view; labels are created
     * only when timeLayout exists.
     */
    class SeekBarViews(
        val timeView: TextView?,
        val enableTimeView: View?,
        val durationView: TextView?,
        val labelContainer: ViewGroup?,
        val controlsContainer: View?,
        val timeLayout: ConstraintLayout?,
        val settingsView: View?,
    )

    private val settingsClickListeners = mutableListOf<OnClickListener>()
    /**
     * Remembers the last enableTimeUI value, because a mode change can make the time views visible
     * again.
     */
    private var timeUIEnabled = true
    private val labels = hashMapOf<Long, View>()
    private val timeFormatter: TimeFormatter = SimpleTimeFormatter()
    /**
     * settingsView is left out, so mode changes never alter its visibility; only isSettingsEnabled
     * does.
     */
    private val allViews = setOfNotNull(
        views.timeView,
        views.enableTimeView,
        views.durationView,
        views.labelContainer,
        views.controlsContainer,
        views.timeLayout
    )

    override var mode: SeekBarMiscUI.Mode = SeekBarMiscUI.Mode.COMMON
        set(value) {
            field = value
            // A mode with no entry in modeViews shows every view in allViews.
            val visible = modeViews[value] ?: allViews
            allViews.forEach { it.isVisible = it in visible }
            // Re-hides the time views that the loop above may have just shown.
            if (!timeUIEnabled) enableTimeUI = false
        }

    override var time: Long = 0L
        set(value) {
            field = value
            // Negative values are displayed as zero, while the field keeps the raw value.
            views.timeView?.text = timeFormatter.format(value.coerceAtLeast(0L))
        }

    override var duration: Long = 0L
        set(value) {
            field = value
            views.durationView?.text = timeFormatter.format(value.coerceAtLeast(0L))
            // Label positions are fractions of the duration, so every label is placed again.
            updateAllLabels()
        }

    /**
     * Starts from the view's current visibility, or false when there is no settings view.
     */
    override var isSettingsEnabled: Boolean = views.settingsView?.isVisible ?: false
        set(value) {
            field = value
            views.settingsView?.isVisible = value
        }

    override var enableTimeUI: Boolean
        get() {
            // Reflects only timeView, so this stays false without a timeView, even after true is
            // assigned.
            return views.timeView?.isVisible ?: false
        }
        set(value) {
            timeUIEnabled = value
            // GONE also frees the space these views took in the layout, unlike INVISIBLE.
            val visibility = if (value) View.VISIBLE else View.GONE
            views.timeView?.visibility = visibility
            views.enableTimeView?.visibility = visibility
            views.durationView?.visibility = visibility
        }

    /**
     * This block must stay after the fields its setters read (allViews, labels, timeFormatter).
     * It follows the properties, whose initializers must run before their setters are called here.
     */
    init {
        // Dispatch iterates over a copy, so a listener may add or remove listeners while it is
        // being called.
        views.settingsView?.setOnClickListener { settingsClickListeners.toList().forEach { it.onClick() } }
        // These assignments run the setters once, so the views start out matching the property
        // values.
        mode = SeekBarMiscUI.Mode.COMMON
        time = 0L
        duration = 0L
    }

    override fun addOnSettingsClickListener(listener: OnClickListener) {
        settingsClickListeners.add(listener)
    }

    override fun removeOnSettingsClickListener(listener: OnClickListener) {
        settingsClickListeners.remove(listener)
    }

    /**
     * Replaces everything inside labelContainer with the given view.
     */
    override fun setControls(view: View, params: ViewGroup.LayoutParams) {
        views.labelContainer?.run {
            removeAllViews()
            addView(view, params)
        }
    }

    override fun setLabel(l: Long, label: SeekBarMiscUI.Label) {
        if (views.timeLayout == null) return
        var view = labels[l]
        if (view == null) {
            view = labelViewFactory.createLabelView()
            addLabelView(view)
            labels[l] = view
        }

        val size = labelLayout.resolveLabelSize(view, label)
        (view.layoutParams as ViewGroup.LayoutParams).apply {
            width = size.width.roundToInt()
            height = size.height.roundToInt()
        }.also { view.layoutParams = it }

        positionLabel(l, view)
    }

    /**
     * When timeLayout is absent, the whole map is cleared rather than a single entry.
     */
    override fun removeLabel(l: Long) {
        views.timeLayout?.run {
            val label = labels.remove(l)
            if (label != null) {
                removeView(label)
            }
        } ?: labels.clear()
    }

    override fun removeAllLabels() {
        // Removes every child of timeLayout, not only the label views.
        views.timeLayout?.removeAllViews()
        labels.clear()
    }

    private fun addLabelView(view: View) {
        views.timeLayout?.addView(
            view,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
    }

    private fun positionLabel(l: Long, view: View) {
        // With no positive duration there is nothing to divide by; updateAllLabels places the
        // label later.
        if (duration <= 0) return

        with (ConstraintSet()) {
            // Constraints are addressed by view.id, so each label view needs its own id.
            clone(views.timeLayout)
            applyLabelConstraints(l, view)
            applyTo(views.timeLayout)
        }
    }

    private fun updateAllLabels() {
        if (labels.isEmpty() || duration <= 0) return

        with(ConstraintSet()) {
            clone(views.timeLayout)
            // One clone and one apply cover all labels.
            labels.forEach { (ms, view) ->
                applyLabelConstraints(ms, view)
            }
            applyTo(views.timeLayout)
        }
    }

    private fun ConstraintSet.applyLabelConstraints(
        ms: Long,
        view: View
    ) {
        // The local copy is at least 1 here, so the division below cannot be by zero.
        val duration = duration.takeIf { it > 0 } ?: return
        connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        // For example, a label at 30000 ms with a duration of 120000 ms gets a bias of 0.25, which
        // places it a quarter of the way across the free horizontal space.
        setHorizontalBias(view.id, ms.toFloat() / duration.toFloat())
    }
}
