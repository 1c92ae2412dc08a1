/*
 * Shows the two sticker dialogs, which differ only in title, description and image resources and
 * share one button text.
 */
package com.vk.stickers.views.dialogs

import android.content.Context
import app.resources3.ResourceIds
import app.resources.AttrResIds

/**
 * The null default leaves the button simply closing the sheet.
 */
fun showPrimary(context: Context, buttonAction: ((StickerDialog) -> Unit)? = null) {
    StickerDialog.create(
        context,
        AttrResIds.primaryDialogTitle,
        AttrResIds.primaryDialogDescription,
        AttrResIds.dialogButtonText,
        ResourceIds.primaryDialogImage,
        buttonAction
    )
}

fun showSecondary(context: Context, buttonAction: ((StickerDialog) -> Unit)? = null) {
    StickerDialog.create(
        context,
        AttrResIds.secondaryDialogTitle,
        AttrResIds.secondaryDialogDescription,
        AttrResIds.dialogButtonText,
        ResourceIds.secondaryDialogImage,
        buttonAction
    )
}
