/*
 * Toast view that inflates its layout and exposes title, button text, left icon and click
 * callbacks as properties. Their setters update the child views and their visibility, and the same
 * values can come from XML attributes. Clicks on the button, close icon and body each reach a
 * private handler that calls the matching callback. The button and close handlers first send a
 * stat event through statDelegate, and a one-shot layout listener sends Shown.
 */
package com.vk.onboarding.components.view.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import stat.StatDelegate
import stat.StatEvent
import res.R
import com.vk.core.extensions.setOnClick

class VkOnboardingToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val buttonView: TextView
    private val leftIconContainer: ViewGroup
    private val leftIconView: ImageView
    private val closeContainer: ViewGroup
    private val closeView: ImageView

    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    /**
     * Null hides the button; any non-null value, even an empty one, shows it with that text.
     */
    var buttonText: String? = null
        set(value) {
            field = value
            if (value != null) {
                buttonView.isVisible = true
                buttonView.text = value
            } else {
                buttonView.isVisible = false
            }
        }

    /**
     * Null hides the whole icon container; any other value is loaded as a drawable resource id.
     */
    var leftIconRes: Int? = null
        set(value) {
            field = value
            if (value != null) {
                leftIconContainer.isVisible = true
                leftIconView.setImageResource(value)
            } else {
                leftIconContainer.isVisible = false
            }
        }

    var onClickButton: (() -> Unit)? = null
    var onClickToast: (() -> Unit)? = null
    /**
     * Only this callback has a setter tied to visibility: the close container is shown exactly
     * while a handler is set.
     */
    var onClickClose: (() -> Unit)? = null
        set(value) {
            field = value
            closeContainer.isVisible = value != null
        }

    /**
     * Read when each event fires, so it can be assigned after construction; it must be set before
     * the first layout to record Shown.
     */
    var statDelegate: StatDelegate? = null

    init {
        // Inflated without attaching and then added explicitly, so the layout's root becomes a
        // child of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.vk_onboarding_toast, this, false).also {
            addView(it)
        }

        titleView = findViewById(R.id.title)

        buttonView = findViewById<TextView>(R.id.button).apply {
            isVisible = false
            setOnClick(::onButtonClick)
        }

        leftIconContainer = findViewById<ViewGroup>(R.id.left_icon_container).apply {
            isVisible = false
        }
        leftIconView = findViewById(R.id.left_icon)

        closeContainer = findViewById<ViewGroup>(R.id.close_container).apply {
            isVisible = false
        }
        closeView = findViewById<ImageView>(R.id.close).apply {
            setOnClick(::onCloseClick)
        }

        setOnClick(::onToastClick)

        // Attributes are read only after every child view is found, because the property setters
        // below write to those views. Absent attributes leave the hidden defaults in place.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VkOnboardingToast)

        try {
            ta.getString(R.styleable.VkOnboardingToast_title)?.let {
                title = it
            }

            ta.getString(R.styleable.VkOnboardingToast_buttonText)?.let {
                buttonText = it
            }

            // -1 marks a missing icon attribute, which keeps the icon container hidden.
            val resId = ta.getResourceId(R.styleable.VkOnboardingToast_leftIcon, -1)
            if (resId != -1) {
                leftIconRes = resId
            }

        } finally {
            // Recycled in finally so the typed array is released even if a setter throws.
            ta.recycle()
        }

        // Reports the shown event once, after the first layout pass.
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                statDelegate?.track(StatEvent.Shown)
            }
        })
    }

    private fun onButtonClick(view: View) {
        statDelegate?.track(StatEvent.ButtonClick)
        onClickButton?.invoke()
    }

    private fun onCloseClick(view: View) {
        statDelegate?.track(StatEvent.CloseClick)
        onClickClose?.invoke()
    }

    /**
     * Unlike the other two handlers, a body click sends no stat event.
     */
    private fun onToastClick(view: View) {
        onClickToast?.invoke()
    }

}
