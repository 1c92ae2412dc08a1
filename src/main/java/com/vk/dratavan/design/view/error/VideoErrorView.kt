/*
 * Shows a centered vertical error block, a title and one action button, on the lazy LinearLayout
 * base. onCreateContent builds both children with fixed ids, and the titleView and actionView
 * getters look them up by those ids on first access, so onBind needs the children to exist. onBind
 * copies a Data into text, listener, style and button visibility. With shouldBindOnlyWhenVisible
 * on, hidden binds are skipped and setVisibility replays the stored data when the view becomes
 * visible.
 */
package com.vk.dratavan.design.view.error

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.util.Screen
import com.vk.core.view.components.button.VkButton
import com.vk.dratavan.design.view.lazy.LazyLinearLayout
import coreui.R as CoreR
import com.vk.core.util.LazyUtils
import screens.ScreenHolder
import videodesign.R
import com.vk.extensions.findView
import com.vk.extensions.setSafeOnClickListener

class VideoErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LazyLinearLayout<VideoErrorView.Data>(context, attrs, defStyleAttr) {
    private val defaultButtonText: String =
        context.getString(R.string.error_action)
    private val titleViewLazy: Lazy<AppCompatTextView> = LazyUtils.lazyNone { createTitleView() }
    private val actionViewLazy: Lazy<VkButton> = LazyUtils.lazyNone { createActionButton() }
    private val titleView: AppCompatTextView
        get() = titleViewLazy.value
    private val actionView: VkButton
        get() = actionViewLazy.value

    /**
     * Starts false, but init turns it on for every instance; clear it after construction to apply
     * binds while hidden.
     */
    var shouldBindOnlyWhenVisible = false

    init {
        shouldBindOnlyWhenVisible = true
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Children are created here only if the holder already reports bound.
        if (isBound) {
            onCreateContent()
        }
    }

    private fun createTitleView() = findView<AppCompatTextView>(R.id.error_title)

    private fun createActionButton() = findView<VkButton>(R.id.error_action_button)

    override fun onCreateContent() {
        // Themed by the error_title style, then color, 14 size and centering are set in code; its
        // width is capped at 480dp.
        AppCompatTextView(
            ContextThemeWrapper(
                context,
                CoreR.style.error_title
            )
        ).apply {
            id = R.id.error_title
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setPadding(
                Screen.dp(16), 0, Screen.dp(16), 0
            )
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            maxWidth = Screen.dp(480)
            addView(this)
        }
        // Prefer the current screen's themed context, fall back to the view's own
        VkButton(
            ScreenHolder.currentScreen()?.themedContext ?: context
        ).apply {
            mode = VkButton.Mode.Secondary
            appearance = VkButton.Appearance.Overlay
            size = VkButton.Size.Small
            id = R.id.error_action_button
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = Screen.dp(8)
            }
            // Sets the layout's gravity, not the button's, repeating what init set.
            this@VideoErrorView.gravity = Gravity.CENTER
            text = defaultButtonText
            tag = RETRY_TAG
            this@VideoErrorView.addView(this)
        }
    }

    override fun onBind(data: Data) {
        // Skipped while hidden; setVisibility rebinds from getData() once the view is VISIBLE.
        if (shouldBindOnlyWhenVisible && visibility != VISIBLE) {
            return
        }
        titleView.text = data.title
        // A null customButtonText falls back to the default, so an earlier custom label does not
        // stick.
        actionView.text = data.customButtonText ?: defaultButtonText
        actionView.tag = RETRY_TAG
        // withLock picks the setSafeOnClickListener extension over the plain listener.
        if (data.withLock) {
            actionView.setSafeOnClickListener(data.listener)
        } else {
            actionView.setOnClickListener(data.listener)
        }
        // Both styles use Accent; isOutlineStyle true gives Outline and a 16sp title, false gives
        // Secondary and 14sp.
        if (data.isOutlineStyle) {
            actionView.mode = VkButton.Mode.Outline
            actionView.appearance = VkButton.Appearance.Accent
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            actionView.mode = VkButton.Mode.Secondary
            actionView.appearance = VkButton.Appearance.Accent
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        actionView.visibility = if (data.isButtonGone) GONE else VISIBLE
    }

    /**
     * The old value is read before super notifies the holder, so only a real change to VISIBLE
     * rebinds: GONE to VISIBLE does, VISIBLE to VISIBLE does not. When the superclass constructor
     * calls this, the flag still holds the JVM default false, so it returns early.
     */
    override fun setVisibility(visibility: Int) {
        val currentVisibilityStatus = this.visibility
        super.setVisibility(visibility)
        if (!shouldBindOnlyWhenVisible) {
            return
        }
        // Rebind postponed data once the view becomes visible
        if (visibility != currentVisibilityStatus && visibility == VISIBLE) {
            getData()?.let { data ->
                this.onBind(data)
            }
        }
    }

    data class Data(
        val title: String? = null,
        val listener: View.OnClickListener? = null,
        val withLock: Boolean = false,
        val isOutlineStyle: Boolean = false,
        val isButtonGone: Boolean = false,
        val customButtonText: String? = null
    )

    companion object {
        const val RETRY_TAG = "retry"
    }
}
