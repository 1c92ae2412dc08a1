/*
 * Onboarding toast view built from an inflated layout with a title, an optional button, an
 * optional left icon and an optional close control. Each property setter stores its value and
 * updates the matching child view, and a null value hides the button, icon or close area. Clicks
 * on the button, the close control and the whole toast go to private handlers. The button and
 * close handlers report a stat event through statDelegate before calling the assigned lambda, and
 * a whole-toast click only calls its lambda. A one-shot layout listener reports a Shown event on
 * the first layout.
 */
package com.vk.core.tool.view.onboarding.toast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.vk.onboarding.api.stat.VkOnboardingStat
import resources.OnboardingToastIds
import resources.OnboardingToastLayout
import resources.OnboardingToastStyleable
import stat.VkOnboardingStatEvents
import views.onClick

/**
 * Компонент тоста для отображения онбординга.
 */
class VkOnboardingToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var title: String = ""
        set(value) {
            field = value
            titleView.text = value
        }

    var buttonText: String? = null
        set(value) {
            field = value
            // Null hides the button entirely, while any non-null string, even an empty one, shows
            // it.
            if (value == null) {
                buttonView.visibility = GONE
            } else {
                buttonView.visibility = VISIBLE
                buttonView.text = value
            }
        }

    @DrawableRes
    var leftIconRes: Int? = null
        set(value) {
            field = value
            // Null hides the icon container but does not clear the image, so the image view keeps
            // the last resource that was set.
            if (value == null) {
                leftIconContainer.visibility = GONE
            } else {
                leftIconContainer.visibility = VISIBLE
                leftIconView.setImageResource(value)
            }
        }

    /**
     * Обработчик нажатия на кнопку
     */
    var onClickButton: (() -> Unit)? = null

    /**
     * Обработчик нажатия на любую часть тоста
     */
    var onClickToast: (() -> Unit)? = null

    /**
     * Обработчик нажатия на крестик для скрытия тоста.
     * Если обработчик не задан, то крестик не показывается.
     */
    var onClickClose: (() -> Unit)? = null
        set(value) {
            field = value
            // Visibility depends only on whether a handler is present, so assigning null later
            // hides the close area again.
            closeContainer.visibility = if (field == null) GONE else VISIBLE
        }

    /**
     * Set this before the first layout pass to record the Shown event; the click handlers read it
     * at the moment of each click.
     */
    var statDelegate: VkOnboardingStat.Delegate? = null

    private val titleView: TextView
    private val buttonView: TextView
    private val leftIconContainer: ViewGroup
    private val leftIconView: ImageView
    private val closeContainer: ViewGroup
    private val closeView: ImageView

    init {
        // Inflated with this as parent but not attached, so the root gets LinearLayout params, and
        // it is then added explicitly.
        LayoutInflater.from(context)
            .inflate(OnboardingToastLayout.layout, this, false)
            .also { addView(it) }

        titleView = findViewById(OnboardingToastIds.title)
        // Optional parts start hidden until their property is assigned, and the button and close
        // clicks are wired here once.
        buttonView = findViewById<TextView>(OnboardingToastIds.button)
            .also { it.visibility = GONE }
            .also { buttonView -> buttonView.onClick { onButtonClick(this@VkOnboardingToast) } }
        leftIconContainer = findViewById<ViewGroup>(OnboardingToastIds.leftIconContainer)
            .also { it.visibility = GONE }
        leftIconView = findViewById(OnboardingToastIds.leftIcon)
        closeContainer = findViewById<ViewGroup>(OnboardingToastIds.closeContainer)
            .also { it.visibility = GONE }
        closeView = findViewById<ImageView>(OnboardingToastIds.close)
            .also { closeView -> closeView.onClick { onCloseClick(this@VkOnboardingToast) } }
        // A whole-toast click sends no stat event and only calls onClickToast.
        onClick { onToastClick(this@VkOnboardingToast) }

        // Read after the child views are looked up because the property setters write into those
        // views; attrs is null when the view is created from code.
        context.obtainStyledAttributes(attrs, OnboardingToastStyleable.styleable).also { a ->
            try {
                a.getString(OnboardingToastStyleable.title)?.let { title = it }
                a.getString(OnboardingToastStyleable.buttonText)?.let { buttonText = it }
                // -1 marks a missing attribute, so leftIconRes stays null and the icon container
                // stays hidden.
                a.getResourceId(OnboardingToastStyleable.leftIconRes, -1).let { resId ->
                    if (resId != -1) leftIconRes = resId
                }
            } finally {
                a.recycle()
            }
        }

        addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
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
                    // The listener removes itself first, so Shown fires only on the first layout
                    // even if the view is laid out again.
                    v.removeOnLayoutChangeListener(this)

                    statDelegate?.onEvent(VkOnboardingStatEvents.Shown.event)
                }
            }
        )
    }

    private fun onButtonClick(toast: VkOnboardingToast) {
        // The stat event is sent before the callback, so it is recorded even if the callback
        // throws.
        toast.statDelegate?.onEvent(VkOnboardingStatEvents.Button.event)
        toast.onClickButton?.invoke()
    }

    private fun onCloseClick(toast: VkOnboardingToast) {
        toast.statDelegate?.onEvent(VkOnboardingStatEvents.Close.event)
        toast.onClickClose?.invoke()
    }

    private fun onToastClick(toast: VkOnboardingToast) {
        toast.onClickToast?.invoke()
    }

}
