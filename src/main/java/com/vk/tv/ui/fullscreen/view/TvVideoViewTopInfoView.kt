/*
 * Draws an info banner with a message and an optional second button for the fullscreen TV player.
 * showMessage sets the text, shows or hides the button, and records which SecondButtonAction a
 * click should report. The callback set by setSecondBtnListener receives that action on click.
 * getCanFocusedBtnId lets callers route focus to the button only while it is visible.
 */
package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.vk.tv.R

class TvVideoViewTopInfoView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, set, defStyleAttr) {

    private val textView: TextView
    private val resetBtn: TextView
    private val backBtn: TextView

    /**
     * Defaults to a no-op, so a click before setSecondBtnListener is called does nothing.
     */
    private var secondButtonListener: (SecondButtonAction) -> Unit = {}
    private var secondButtonAction: SecondButtonAction = SecondButtonAction.NoAction

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_video_view_top_info_layout, this, true)

        textView = findViewById(R.id.tv_video_view_info_message_text)
        resetBtn = findViewById(R.id.tv_video_view_info_message_reset)
        backBtn = findViewById(R.id.tv_video_view_info_message_back)

        backBtn.apply {
            // Reads secondButtonAction when the click happens, so the button reports the action
            // from the most recent showMessage.
            setOnClickListener { secondButtonListener.invoke(secondButtonAction) }
        }
    }

    fun showMessage(
        message: String,
        secondButtonAction: SecondButtonAction,
        @StringRes secondButtonText: Int?,
        setFocus: Boolean
    ) {
        this.secondButtonAction = secondButtonAction
        isVisible = true
        textView.text = message
        // A null text resource hides the button. getCanFocusedBtnId then returns null.
        if (secondButtonText == null) {
            backBtn.isVisible = false
        } else {
            backBtn.isVisible = true
            backBtn.text = context.getString(secondButtonText)
        }
        if (setFocus) {
            // Only the back button takes focus. If it was just hidden, the request has no visible
            // target.
            backBtn.requestFocus()
        }
    }

    fun getCanFocusedBtnId(): Int? {
        return when {
            backBtn.isVisible -> backBtn.id
            else -> null
        }
    }

    fun setSecondBtnListener(listener: (SecondButtonAction) -> Unit) {
        secondButtonListener = listener
    }

    /**
     * Marker type with two singleton cases, letting the click listener tell the cases apart by
     * identity.
     */
    interface SecondButtonAction {
        object NoAction : SecondButtonAction
        object BackAction : SecondButtonAction
    }
}
