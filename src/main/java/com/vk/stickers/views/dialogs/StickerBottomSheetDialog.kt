/*
 * Builds and shows a bottom sheet from resource ids for a title, message, action button label and
 * image, and keeps the shown sheet so it can be closed later. The companion create inflates the
 * layout, fills its views, wires the button and close clicks, then shows the sheet and stores it
 * on the returned dialog. Both the click handlers and dismiss reach the sheet through that stored
 * field.
 */
package com.vk.stickers.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.extensions.setOnClick
import com.vk.navigation.Dismissable
import stickersres.Layouts
import stickersres.MsgAttachFormatter

class StickerBottomSheetDialog :
    Dismissable {

    companion object {

        fun create(
            context: Context,
            @StringRes title: Int,
            @StringRes message: Int,
            @StringRes actionTitle: Int,
            @DrawableRes showPlus: Int,
            confirmHandler: ((StickerBottomSheetDialog) -> Unit)?
        ): StickerBottomSheetDialog {
            // The dialog exists before its view so the click lambdas can capture it; they read
            // sheet only when clicked, and it is set once the sheet is shown.
            val dialog = StickerBottomSheetDialog()
            val view = LayoutInflater.from(context).inflate(Layouts.stickerDialog, null).apply {
                findViewById<TextView>(MsgAttachFormatter.title).text = context.getText(title)
                findViewById<TextView>(MsgAttachFormatter.message).text = context.getText(message)
                findViewById<TextView>(MsgAttachFormatter.actionButton).apply {
                    text = context.getText(actionTitle)
                    setOnClick {
                        // A handler receives the dialog and decides itself whether to dismiss it;
                        // with no handler the button just closes the sheet.
                        if (confirmHandler != null) {
                            confirmHandler.invoke(dialog)
                        } else {
                            dialog.sheet?.dismiss()
                        }
                    }
                }
                findViewById<ImageView>(MsgAttachFormatter.image).setImageResource(showPlus)
                findViewById<View>(MsgAttachFormatter.close).setOnClick {
                    dialog.sheet?.dismiss()
                }
            }

            dialog.sheet = BottomSheet.Builder(context).setView(view)
                .show()
            return dialog
        }
    }

    private var sheet: BottomSheet? = null

    /**
     * The animated flag is not used, and the call does nothing while sheet is null.
     */
    override fun dismiss(animated: Boolean) {
        sheet?.dismiss()
    }
}
