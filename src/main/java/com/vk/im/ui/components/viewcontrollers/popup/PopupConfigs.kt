/*
 * Describes a popup as plain data: a title, a message and two button labels, each given as a
 * string resource id or as literal text, plus an optional icon and a style that chooses an alert
 * dialog or a bottom sheet.
 */
package com.vk.im.ui.components.viewcontrollers.popup

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.vk.core.extensions.getColorFromRes
import com.vk.core.extensions.colorize
import res.R

sealed class PopupConfigs {

    /**
     * An id of 0 means unset; the alert path prefers a non-zero id over the text, while the
     * bottom-sheet path prefers non-empty title and message text.
     */
    open class PopupConfig(
            @StringRes val titleRes: Int = 0,
            val title: CharSequence = "",
            @StringRes val messageRes: Int = 0,
            val message: CharSequence = "",
            @StringRes val positiveRes: Int = 0,
            val positiveText: CharSequence = "",
            @StringRes val negativeRes: Int = 0,
            val negativeText: CharSequence = "",
            val icon: Drawable? = null,
            val style: PopupStyle = PopupStyle.AlertStyle
    ) : PopupConfigs()

    object DefaultPopupConfig : PopupConfig(
            titleRes = R.string.vkim_report_default_title,
            messageRes = R.string.vkim_report_default_message,
            positiveRes = R.string.vkim_ignore_action,
            negativeRes = R.string.cancel
    )

    /**
     * Strings are resolved once from the given Context; name fills the confirm message, and both
     * button labels are colorized with basic_red.
     */
    class ConfirmPopupConfig(context: Context, name: CharSequence) : PopupConfig(
            message = context.getString(R.string.vkim_unblock_confirm, name),
            positiveText = context.getString(R.string.vkim_unignore_action).colorize(context.getColorFromRes(R.color.basic_red)),
            negativeText = context.getString(R.string.vkim_unblock_cancel).colorize(context.getColorFromRes(R.color.basic_red))
    )

    sealed class PopupStyle {
        object BottomSheetStyle : PopupStyle()
        object AlertStyle : PopupStyle()
    }
}
