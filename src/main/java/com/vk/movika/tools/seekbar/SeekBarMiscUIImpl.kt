/*
 * Drives the seek bar's secondary UI: time and duration texts, a settings toggle with click
 * listeners, per-mode view visibility, and image labels placed inside a ConstraintLayout at time
 * markers. Labels live in a map keyed by time. setLabel creates or reuses a view and sizes it
 * through the configurator. Once duration is positive, it pins the view to both container edges
 * with a horizontal bias of time / duration. Setting duration reapplies that bias to every stored
 * label, so labels added before the duration was known are placed later. The init block runs the
 * setters once to apply the initial visibility and zeroed texts.
 */
package com.vk.movika.tools.seekbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.vk.movika.sdk.android.utils.dpToPx
import com.vk.movika.tools.seekbar.SeekBarMiscUI.Label
import com.vk.movika.tools.seekbar.SeekBarModeViewsKt.groupViewsByMode
import com.vk.movika.tools.seekbar.SeekBarMiscUI.Mode
import com.vk.movika.tools.utils.SimpleTimeFormatter
import kotlin.math.roundToInt

internal class SeekBarMiscUIImpl(
    context: Context,
    private val views: SeekBarViews,
    private val viewsByMode: Map<Mode, Set<View>>,
    private val labelConfigurator: LabelConfigurator,
    private val labelViewFactory: LabelViewFactory
) : SeekBarMiscUI {

    /**
     * Supplies default collaborators: views grouped by mode, 20 dp square labels, and a label
     * factory bound to the same context.
     */
    constructor(
        context: Context,
        views: SeekBarViews
    ) : this(
        context = context,
        views = views,
        viewsByMode = groupViewsByMode(views),
        labelConfigurator = DefaultLabelConfigurator(
            width = context.dpToPx(20).toFloat(),
            height = context.dpToPx(20).toFloat()
        ),
        labelViewFactory = SeekBarViewFactory(context)
    )

    override var mode: Mode = Mode.COMMON
        set(value) {
            field = value
            // A mode with no entry in the map shows every view instead of hiding them all.
            val active = viewsByMode[field] ?: allViews
            allViews.forEach { view ->
                view.visibility = if (active.contains(view)) View.VISIBLE else View.GONE
            }
        }

    override var time: Long = 0L
        set(value) {
            field = value
            // Negative values are clamped to zero before formatting.
            views.timeView?.text = timeFormatter.format(value.coerceAtLeast(0L))
        }

    override var duration: Long = 0L
        set(value) {
            field = value
            views.durationView?.text = timeFormatter.format(value.coerceAtLeast(0L))
            // align labels with actual positions on the seek bar
            if (labels.isNotEmpty() && duration > 0) {
                // One ConstraintSet is cloned from the container, collects the changes for all
                // labels and is applied once.
                ConstraintSet().run {
                    clone(views.labelsContainer)
                    labels.forEach { (time, view) -> updateLabelPosition(this, time, view) }
                    applyTo(views.labelsContainer)
                }
            }
        }

    /**
     * Starts out mirroring the settings container's current visibility, and is false when there is
     * no container.
     */
    override var isSettingsEnabled: Boolean = views.settingsContainer?.isVisible == true
        set(value) {
            field = value
            views.settingsContainer?.isVisible = value
        }

    private val settingsClickListeners = ArrayList<OnClickListener>()

    private val labels = HashMap<Long, View>()
    private val timeFormatter = SimpleTimeFormatter()

    /**
     * The settings container is not in this set, so mode changes leave it alone; only
     * isSettingsEnabled shows or hides it.
     */
    private val allViews = setOfNotNull(
        views.timeView,
        views.leftControl,
        views.durationView,
        views.settingsButton,
        views.labelsContainer,
    )

    init {
        // notify all registered listeners
        views.settingsContainer?.setOnClickListener {
            // Iterates over a copy, so a listener may add or remove listeners while the click is
            // being dispatched.
            settingsClickListeners.toList().forEach { it.onClick() }
        }
        // Runs after every field above is initialised, because the setters read allViews, labels
        // and timeFormatter; mode = mode reruns the setter to apply the default mode's visibility.
        mode = mode
        time = 0L
        duration = 0L
    }

    override fun addOnSettingsClickListener(listener: OnClickListener) {
        settingsClickListeners.add(listener)
    }

    override fun removeAllLabels() {
        views.labelsContainer?.removeAllViews()
        labels.clear()
    }

    override fun removeLabel(time: Long) {
        val container = views.labelsContainer
        if (container != null) {
            // A time with no label is ignored, since remove returns null.
            labels.remove(time)?.let(container::removeView)
        } else {
            labels.clear()
        }
    }

    override fun removeOnSettingsClickListener(listener: OnClickListener) {
        settingsClickListeners.remove(listener)
    }

    override fun setLabel(time: Long, label: Label) {
        // Without a container no label is stored, so removeLabel and later duration changes have
        // nothing to reposition.
        if (views.labelsContainer == null) return
        // Reuses the view already placed at this time, so setting a label twice swaps its icon
        // rather than adding a second view.
        val labelView = labels.getOrPut(time) {
            labelViewFactory.createLabelView().also {
                views.labelsContainer?.addView(it, ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
            }
        }

        val size = labelConfigurator.configure(labelView, label)
        // Replaces the WRAP_CONTENT size used at insertion with the configurator's size, rounded
        // to whole pixels.
        labelView.layoutParams = (labelView.layoutParams as ViewGroup.LayoutParams).apply {
            width = size.width.roundToInt()
            height = size.height.roundToInt()
        }

        // align label with actual position on the seek bar
        if (duration > 0) {
            ConstraintSet().run {
                clone(views.labelsContainer)
                updateLabelPosition(this, time, labelView)
                applyTo(views.labelsContainer)
            }
        }
    }

    private fun updateLabelPosition(
        constraintSet: ConstraintSet,
        time: Long,
        view: View
    ) {
        // Example: a label at 30000 ms with a duration of 120000 ms gets a bias of 0.25, a quarter
        // of the free space between the container's start and end edges.
        val duration = duration.takeIf { it > 0 }
        if (duration != null) {
            with(constraintSet) {
                connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                setHorizontalBias(view.id, time.toFloat() / duration)
            }
        }
    }

    interface LabelViewFactory {
        fun createLabelView(): AppCompatImageView
    }

    interface LabelConfigurator {
        fun configure(view: View, label: Label): LabelSize
        class LabelSize(val width: Float, val height: Float)
    }

    /**
     * Any of these may be null; each setter and label method skips the views that are missing.
     */
    class SeekBarViews(
        val timeView: TextView?,
        val leftControl: View?,
        val durationView: TextView?,
        val settingsButton: View?,
        val labelsContainer: ConstraintLayout?,
        val settingsContainer: View?
    )
}
