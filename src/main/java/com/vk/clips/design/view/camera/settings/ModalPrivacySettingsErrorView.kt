/*
 * A modal error placeholder with a red error icon, a title and description from string resources,
 * and a large tertiary retry button. The button's click forwards to a stored lambda. That lambda
 * is a no-op until setRetryAction supplies one, and each later call replaces the previous action.
 */
package com.vk.clips.design.view.camera.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import appearance.ColorSource
import appearance.IconSource
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.placeholder.main.VkPlaceholder
import i18n.I18N
import icons.Drawables
import texts.Strings
import theme.ThemeAttrs

class ModalPrivacySettingsErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val placeholder = VkPlaceholder(context)

    /**
     * Starts as an empty lambda, so a retry click before setRetryAction does nothing; only one
     * action is held at a time.
     */
    private var retryAction: () -> Unit = {}

    init {
        addView(placeholder)
        placeholder.setTop(
            VkPlaceholder.Top.Icon(
                icon = IconSource.fromRes(Drawables.ic_error_outline_56),
                textColor = ColorSource.fromAttr(ThemeAttrs.vk_text_accent_red)
            )
        )
        placeholder.setMiddle(
            VkPlaceholder.Middle.create(
                title = I18N.fromRes(Strings.CODE_UNKNOWN_ERROR),
                description = I18N.fromRes(Strings.CODE_UICLIENT_REQUEST_FAILED)
            )
        )
        placeholder.setBottom(
            VkPlaceholder.Bottom(
                button = VkPlaceholder.Bottom.Button(
                    text = I18N.fromRes(Strings.action_retry),
                    onClick = { retryAction.invoke() },
                    size = VkButton.Size.Large,
                    mode = VkButton.Mode.Tertiary,
                    appearance = VkButton.Appearance.Accent
                )
            )
        )
    }

    fun setRetryAction(action: () -> Unit) {
        this.retryAction = action
    }
}
