/*
 * Shows a download-progress panel: it inflates its layout into this LinearLayout, plays a
 * raw-resource Lottie animation once the animation has loaded, and mirrors an integer progress
 * into both a percent label and a progress line. Callers set the message text and the progress,
 * and replace cancelAction to react to the cancel button.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list.share_attaches_external

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.vk.im.ui.views.ProgressLineView
import com.vk.im.ui.views.buttons.VkButtonWithSmallScreenSupport
import imui.LayoutIds
import imui.RawIds
import imui.ViewIds
import com.vk.extensions.setSafeOnClickListener

class AttachDownloadProgressView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val msgText: TextView
    private val progressLine: ProgressLineView
    private val percentText: TextView
    private val animationView: LottieAnimationView

    /**
     * Starts at -1, so the first setProgress call with any other value updates both views.
     */
    private var progress = -1

    /**
     * Defaults to a no-op, so a cancel tap before a caller assigns an action does nothing. The
     * cancel button reads this field on each click, so a later reassignment takes effect.
     */
    var cancelAction: () -> Unit = { emptyAction() }

    init {
        LayoutInflater.from(context).inflate(LayoutIds.attachDownloadProgressView, this, true)
        val cancelButton = findViewById<VkButtonWithSmallScreenSupport>(ViewIds.cancelButton)
        msgText = findViewById(ViewIds.msgText)
        progressLine = findViewById(ViewIds.progressLine)
        percentText = findViewById(ViewIds.percentText)
        animationView = findViewById(ViewIds.animationView)
        // The composition is loaded as a Lottie task, and the listener starts playback only once
        // the composition is ready.
        LottieCompositionFactory.fromRawRes(context, RawIds.downloadAnimation).addListener { playComposition(it) }
        cancelButton.setSafeOnClickListener { onCancelClick() }
    }

    private fun playComposition(composition: LottieComposition) {
        animationView.setComposition(composition)
        animationView.playAnimation()
    }

    private fun onCancelClick() {
        cancelAction.invoke()
    }

    private fun emptyAction() {}

    fun setMsgRes(msgRes: Int) {
        msgText.setText(msgRes)
    }

    /**
     * A repeated value skips the view updates. For example, 42 sets the label to "42 %" and
     * progressLine.progress to 42. The value is not clamped.
     */
    fun setProgress(value: Int) {
        if (progress != value) {
            progress = value
            percentText.text = progress.toString() + " %"
            progressLine.progress = progress
        }
    }
}
