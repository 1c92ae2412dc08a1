/*
 * Builds the video module's modal dialogs: an action menu, a confirmation dialog and a dialog
 * reported to its listener under a tag. Each dialog forwards cancel and dismiss to an optional
 * DialogListener and passes navTag for the tagged one. The menu and confirm dialogs wrap the
 * context in the bottom-sheet theme when the dark theme is active, while the tagged dialog uses
 * the context as given. The menu's title, message and buttons depend on whether the video player
 * state is enabled and whether the file has a playable source.
 */
package com.vk.dratavan

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import androidx.appcompat.app.b_2
import com.vk.bridges.FeedBridgeHolder
import com.vk.bridges.VideoBridgeHolder2
import com.vk.common.links.LaunchContext
import com.vk.core.ui.themes.ThemeUtils
import com.vk.dto.common.VideoFile
import com.vk.dratavan.bottomsheet.BottomSheetThemes
import com.vk.dratavan.ui.ActionButtonsLayout
import com.vk.navigation.DialogListener
import commonres.CommonStrings
import links.LinkProcessor
import modaldialog.VkModalDialog

object VideoDialogs {

    /**
     * The settings button is added only when the player state is disabled, and a cancel button is
     * always added. Button clicks are handled by handleMenuClick through the tags given here.
     */
    fun createMenuDialog(context: Context, file: VideoFile, navigation: DialogListener?): b_2 {
        val wrappedContext = wrapContext(context)
        val buttonLayout = ActionButtonsLayout(wrappedContext).apply {
            if (!VideoBridgeHolder2.instance.videoPlayerState.isEnabled()) {
                // The tags SETTINGS and CANCEL must match the strings compared in handleMenuClick.
                addButton(StringResources.settingsButton, "SETTINGS")
            }
            addButton(StringResources.cancelButton, "CANCEL")
        }

        val menuDialog =
            VkModalDialog.ViewBuilder(wrappedContext)
                .setView(buttonLayout)
                .setTitleRes(getButtonTextRes())
                .setMessageRes(getTitleRes(file))
                .setCancelListener { onMenuCancel(navigation, it)  }
                .setDismissListener { onMenuDismiss(navigation, it) }
                .showDialog()

        // The click listener is set after showDialog because it needs the shown dialog so that it
        // can dismiss it.
        buttonLayout.setListener { v ->  handleMenuClick(menuDialog, wrappedContext, v) }
        return menuDialog
    }

    /**
     * A null title leaves the dialog without a title. The positive button runs action, and the
     * negative button has no listener, so it only closes the dialog.
     */
    fun createConfirmDialog(
        context: Context,
        title: Int? = StringResources.confirmDialogTitle,
        message: Int = StringResources.confirmDialogMessage,
        navigation: DialogListener? = null,
        action: () -> Unit,
    ): b_2 {
        val wrappedContext = wrapContext(context)

        val clickListener = DialogInterface.OnClickListener { dialog, which ->  onConfirmClick(action, dialog, which) }
        val builder = VkModalDialog.Builder(wrappedContext)
            .setMessageRes(message)
            .setPositiveButton(StringResources.confirmDialogPositive, clickListener)
            .setNegativeButton(CommonStrings.cancel, null)
            .setCancelListener { onConfirmCancel(navigation, it) }
            .setDismissListener { onConfirmDismiss(navigation, it) }

        if (title != null) {
            builder.setTitleRes(title)
        }

        return builder.showDialog()
    }

    fun showTaggedDialog(
        context: Context,
        action: () -> Unit,
        navigation: DialogListener?,
        navTag: String
    ) {
        // The positive button runs action; the negative button only closes the dialog.
        val clickListener = DialogInterface.OnClickListener { dialog, which -> onCancelClick(action, dialog, which) }

        VkModalDialog.Builder(context)
            .setTitleRes(StringResources.taggedDialogTitle)
            .setMessageRes(StringResources.taggedDialogMessage)
            .setPositiveButton(StringResources.taggedDialogPositive, clickListener)
            .setNegativeButton(CommonStrings.cancel, null)
            .setCancelListener { onTaggedCancel(navigation, navTag, it) }
            .showDialog()
            ?.setOnDismissListener { onTaggedDismiss(navigation, navTag, it) }
    }

    fun onTaggedDismiss(
        navigation: DialogListener?,
        navTag: String,
        it: DialogInterface
    ) {
        navigation?.onDialogDismissed(navTag)
    }

    fun onCancelClick(
        action: () -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        action()
    }

    fun onTaggedCancel(
        navigation: DialogListener?,
        navTag: String,
        it: DialogInterface
    ) {
        navigation?.onDialogCanceled(navTag)
    }

    fun onConfirmDismiss(
        navigation: DialogListener?,
        it: DialogInterface
    ) {
        navigation?.onDialogDismissed()
    }

    fun onConfirmCancel(
        navigation: DialogListener?,
        it: DialogInterface
    ) {
        navigation?.onDialogCanceled()
    }

    fun onConfirmClick(
        action: () -> Unit,
        dialog: DialogInterface,
        which: Int
    ) {
        action()
    }

    fun getTitleRes(file: VideoFile): Int {
        // The order of checks decides the message. A missing or blank playable source wins over
        // the player state, so a null source pair gives the no-source message even when the player
        // is disabled.
        return if (VideoUtils.getPlayableSourcePair(file)?.second.isNullOrBlank()) {
            StringResources.menuMessageNoSource
        } else if (!VideoBridgeHolder2.instance.videoPlayerState.isEnabled()) {
            StringResources.menuMessageDisabled
        } else {
            StringResources.menuMessageEnabled
        }
    }

    fun getButtonTextRes(): Int {
        return if (!VideoBridgeHolder2.instance.videoPlayerState.isEnabled()) {
            StringResources.menuTitleDisabled
        } else {
            StringResources.menuTitleEnabled
        }
    }

    /**
     * Only the dark theme gets the bottom-sheet themed context; otherwise the caller's context is
     * returned unchanged.
     */
    fun wrapContext(context: Context): Context {
        return if (ThemeUtils.isDarkTheme()) BottomSheetThemes.themedContext(context)
        else context
    }

    /**
     * The dialog is always dismissed first. A CANCEL tag, or any unknown tag, does nothing more,
     * while SETTINGS notifies the feed bridge and then opens the general settings link with an
     * empty launch context.
     */
    fun handleMenuClick(dialog: b_2?, context: Context, v: View) {
        dialog?.dismiss()
        when (v.tag) {
            "CANCEL" -> {
                // nothing
            }
            "SETTINGS" -> {
                FeedBridgeHolder.instance.onOpenSettings()
                LinkProcessor.openLink(
                    context,
                    Uri.parse("/settings/general"),
                    LaunchContext.empty()
                )
            }
        }
    }

    /**
     * The menu reports dismiss and cancel without a tag, the same way as the confirm dialog.
     */
    fun onMenuDismiss(
        navigation: DialogListener?,
        it: DialogInterface
    ) {
        navigation?.onDialogDismissed()
    }

    fun onMenuCancel(
        navigation: DialogListener?,
        it: DialogInterface
    ) {
        navigation?.onDialogCanceled()
    }
}
