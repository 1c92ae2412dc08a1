/*
 * Shows the on-screen controls for an ad on TV: an exit button, a skip button, a seek bar and a
 * time readout. setupSkip sets the seek bar's range and the skip click handler. updateProgress is
 * then called repeatedly to move the bar, refresh the time and decide whether skipping is allowed.
 * The view starts hidden, and showControls and hideControls switch the whole view. Exit clicks go
 * to the ControlListener set through setControlListener.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.updateVisibility
import com.vk.extensions.findView
import com.vk.tv.R

internal class TvPlayerAdUiControlsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var controlListener: ControlListener? = null
    /**
     * Written only by updateProgress. Gates the skip click handler, so a click before the ad
     * becomes skippable is ignored.
     */
    private var skippable: Boolean = false

    private val controlsShadow: View
    private val controlsContainer: ConstraintLayout

    private val infoText: TextView
    private val timeView: VideoDurationView
    private val seekBar: AppCompatSeekBar

    private val exit: ImageView
    private val skipBtnLayout: LinearLayout
    private val skipBtnText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_ad_player_controls_view, this, true)

        isFocusable = true
        visibility = GONE

        // The container is this view itself, so showing or hiding the controls toggles the entire
        // layout.
        controlsContainer = this
        controlsShadow = findView(R.id.tv_ad_player_controls_shadow)
        infoText = findView(R.id.tv_ad_player_controls_info)
        timeView = findView(R.id.tv_ad_player_controls_time)
        seekBar = findView(R.id.tv_ad_player_controls_seek_bar)
        exit = findView(R.id.tv_ad_player_controls_exit)
        skipBtnLayout = findView(R.id.tv_ad_player_controls_skip_layout)
        skipBtnText = findView(R.id.tv_ad_player_controls_skip_label)

        exit.setOnClickListener {
            controlListener?.onExit()
        }
        // The skip label text is visible only while the skip button holds focus, so unfocused it
        // shows just its layout.
        skipBtnLayout.setOnFocusChangeListener { _, gainedFocus ->
            skipBtnText.visibility = if (gainedFocus) VISIBLE else GONE
        }
    }

    fun hideControls() {
        controlsContainer.visibility = GONE
    }

    fun setupSkip(visible: Boolean, skipOffset: Int, skip: () -> Unit) {
        skipBtnLayout.updateVisibility(visible)
        // The bar's maximum is the skip offset, so progress values passed to updateProgress are
        // measured against it. For example, offset 5 and position 3 fill three fifths of the bar.
        seekBar.max = skipOffset
        skipBtnLayout.setOnClickListener {
            if (skippable) skip()
        }
    }

    fun showControls() {
        controlsContainer.visibility = VISIBLE
        // Focus moves to exit so D-pad input works as soon as the controls appear.
        exit.requestFocus()
    }

    fun updateProgress(
        position: Int,
        duration: Int,
        skippable: Boolean,
        skipOffset: Int?
    ) {
        seekBar.progress = position
        timeView.setTime(position, duration)

        // Skipping is allowed only when the caller says skippable and no skipOffset remains. A
        // non-null offset such as 2 keeps the button hidden and disabled.
        this.skippable = skippable && skipOffset == null
        skipBtnLayout.updateVisibility(this.skippable)
        if (this.skippable) {
            // D-pad right from exit reaches the skip button only while it is shown. Otherwise
            // right points back at exit, so focus stays put instead of jumping elsewhere.
            exit.nextFocusRightId = skipBtnLayout.id
        } else {
            exit.nextFocusRightId = exit.id
        }
    }

    fun setControlListener(controlListener: ControlListener) {
        this.controlListener = controlListener
    }

    interface ControlListener {
        fun onExit()
    }
}
