/*
 * Shows the QR action as a side sheet inside a full-screen dialog, with the action's url drawn as
 * a QR code under its title and description. Both the close icon and the dialog's own dismiss
 * request call onDismiss. When the dialog enters composition, focus moves to the close icon and
 * one view event carrying the action id is sent.
 */
package com.vk.tv.features.catalog.content

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.MobileOfficialAppsVideoStat
import com.vk.tv.domain.model.media.content.TvQrModalAction
import com.vk.tv.presentation.common.compose.components.sidesheet.QrCodeSideSheetContent
import com.vk.tv.presentation.common.compose.components.sidesheet.SideSheetCloseIcon
import com.vk.tv.presentation.common.compose.components.sidesheet.TvSideSheet
import app.tracking.EventTracker

@Composable
fun TvCatalogQrModalSheetDialog(
    action: TvQrModalAction,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Remembered so that recompositions keep the same requester attached to the close icon.
        val closeIconFocusRequester = remember { FocusRequester() }
        TvSideSheet(
            title = action.refTitle.orEmpty(),
            closeIcon = {
                SideSheetCloseIcon(
                    isBack = false,
                    onClick = onDismiss,
                    focusRequester = closeIconFocusRequester,
                )
            },
            content = {
                QrCodeSideSheetContent(
                    url = action.url.orEmpty(),
                    modifier = Modifier.padding(top = 12.dp),
                    desc = action.description.orEmpty(),
                )
            },
        )

        // Keyed on Unit, so this runs once per display, after the icon has been composed with the
        // requester.
        LaunchedEffect(Unit) {
            closeIconFocusRequester.requestFocus()
        }
        // Runs in its own effect so the view event fires once per display, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            EventTracker.sendViewEvent(
                MobileOfficialAppsCoreNavStat.EventScreen.CATALOG,
                eventType = MobileOfficialAppsVideoStat.TypeTvQrModalAction(action.id.orEmpty())
            )
        }
    }
}
