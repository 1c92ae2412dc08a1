/*
 * Builds and shows a bottom sheet with a title, description, image, action button and close
 * control, all set from resource ids. The companion's create wires both clicks to the returned
 * StickerDialog, and every dismissal goes through its sheet field.
 */
package com.vk.stickers.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.LayoutResIds
import app.resources.StringResIds
import com.vk.core.ui.bottomsheet.BottomSheetDialog
import com.vk.extensions.setClickAction
import com.vk.navigation.ActiveState

class StickerDialog : ActiveState {

    companion object {

        fun create(
            context: Context,
            @StringRes title: Int,
            @StringRes description: Int,
            @StringRes buttonText: Int,
            @DrawableRes image: Int,
            buttonAction: ((StickerDialog) -> Unit)?
        ): StickerDialog {
            val dialog = StickerDialog()
            val content = LayoutInflater.from(context).inflate(StringResIds.stickerDialog, null)
            content.findViewById<TextView>(LayoutResIds.dialogTitle).text = context.getText(title)
            content.findViewById<TextView>(LayoutResIds.dialogDescription).text = context.getText(description)
            content.findViewById<TextView>(LayoutResIds.dialogButton).apply {
                text = context.getText(buttonText)
                // When an action is given, invoke returns non-null Unit, so the elvis branch is
                // skipped and the sheet stays open unless the action dismisses it.
                setClickAction {
                    // Without an action the button just closes the sheet
                    buttonAction?.invoke(dialog) ?: dialog.sheet?.dismiss()
                }
            }
            content.findViewById<ImageView>(LayoutResIds.dialogImage).setImageResource(image)
            content.findViewById<View>(LayoutResIds.dialogClose).setClickAction {
                dialog.sheet?.dismiss()
            }
            dialog.sheet = BottomSheetDialog.Builder(context)
                .setCustomView(content)
                .show()
            return dialog
        }
    }

    /**
     * Null until create assigns it.
     */
    private var sheet: BottomSheetDialog? = null

    override fun isActive() = super.isActive()

    /**
     * Either value of active dismisses the sheet, if one exists.
     */
    override fun setActive(active: Boolean) {
        sheet?.dismiss()
    }
}
