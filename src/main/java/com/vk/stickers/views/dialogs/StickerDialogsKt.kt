/*
 * Context extensions that open the sticker bottom sheet with fixed option or info texts and icon,
 * sharing one action label, passing the optional handler through and not keeping the returned
 * dialog.
 */
package com.vk.stickers.views.dialogs

import android.content.Context
import iconres.Icons
import stickersres.StringResources

/**
 * With the default null handler, the action button only closes the sheet.
 */
fun Context.showStickerOptions(confirmHandler: ((StickerBottomSheetDialog) -> Unit)? = null) {
    StickerBottomSheetDialog.create(
        context = this,
        title = StringResources.stickerOptionsTitle,
        message = StringResources.stickerOptionsMessage,
        actionTitle = StringResources.stickerDialogAction,
        showPlus = Icons.optionsIcon,
        confirmHandler = confirmHandler
    )
}

fun Context.showStickerInfo(confirmHandler: ((StickerBottomSheetDialog) -> Unit)? = null) {
    StickerBottomSheetDialog.create(
        context = this,
        title = StringResources.stickerInfoTitle,
        message = StringResources.stickerInfoMessage,
        actionTitle = StringResources.stickerDialogAction,
        showPlus = Icons.infoIcon,
        confirmHandler = confirmHandler
    )
}
