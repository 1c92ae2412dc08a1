/*
 * Shows an "add" text button whose look and visibility follow the `isAdded` flag of the state
 * passed to `updateButton`. Clicks go to the `AddButtonPresenter` that was set, and `pause` and
 * `release` are passed on to it. When added, the button fades out and then hides. When not added,
 * any fade is stopped and the button is shown fully opaque.
 */
package com.vk.dratavan.live.views.addbutton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.video.playback.ColorRes
import app.video.playback.StringRes
import live.addbutton.AddButtonPresenter
import live.addbutton.AddButtonView
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.setVisible as setViewVisible

class AddTextButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr),
    AddButtonView {

    /**
     * This nullable backing field is checked by the methods below, so they do nothing harmful
     * before a presenter is set.
     */
    var currentPresenter: AddButtonPresenter? = null

    /**
     * Reading this before any assignment throws `NullPointerException` through `!!`.
     */
    override var presenter: AddButtonPresenter
        get() = currentPresenter!!
        set(value) {
            currentPresenter = value
        }

    fun bindState(state: `AddButtonContract$State`) {
        // When the item is already added, the text colour and the text are left as they are.
        if (!state.isAdded) {
            setTextColor(context.getColor(ColorRes.live_add_button_text))
            setText(context.getString(StringRes.live_add_button))
        }

        // The listener is replaced on every bind and looks up the presenter at click time, so a
        // presenter set later still gets clicks.
        setClickListener(View.OnClickListener {
            if (currentPresenter != null) currentPresenter!!.onButtonClick()
        })
    }

    override fun updateButton(text: String, animate: Boolean, state: `AddButtonContract$State`) {
        bindState(state)

        if (state.isAdded) {
            // The listener is cleared before cancelling, so the cancel cannot run an earlier
            // fade's end callback.
            animate().setListener(null).cancel()
            // Fades from the current alpha to 0 over 300 ms, then hides the view.
            animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        setViewVisible(false)
                    }
                })
                .start()
        } else {
            // Cancelling may run a pending fade's end callback that hides the view, so alpha and
            // visibility are restored after it.
            animate().cancel()
            alpha = 1f
            setViewVisible(true)
        }
    }

    override fun pause() {
        if (currentPresenter != null) {
            currentPresenter!!.pause()
        }
    }

    override fun release() {
        if (currentPresenter != null) {
            currentPresenter!!.release()
        }
        // Stops any running fade once the presenter is released.
        animate().cancel()
    }

    override fun setVisible(visible: Boolean) {
        // The extension is imported under an alias because this member has the same name, and
        // calling `setVisible` here would call itself.
        setViewVisible(visible)
    }

    companion object
}
