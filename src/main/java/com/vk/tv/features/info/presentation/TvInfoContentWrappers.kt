package com.vk.tv.features.info.presentation

import androidx.compose.runtime.Composable
import com.vk.tv.entity.TVInfoArgModel
import com.vk.tv.features.info.presentation.model.TvInfoArgModel
import com.vk.tv.ui.infodialog.mvi.view.ContentView
import app.tv.info.TvInfoState

/**
 * The info card of the info dialog, filled from [TvInfoArgModel]: the apply button is the primary
 * button, the cancel button the secondary one, iconRes the card's icon.
 */
@Composable
internal fun ContentViewWrapper(args: TvInfoArgModel, onAction: (TvInfoAction) -> Unit) {
    ContentView(
        args = TVInfoArgModel(
            title = args.title,
            subtitle = args.subtitle?.toString(),
            number = args.iconRes,
            primaryButton = args.applyBtnText,
            secondaryButton = args.cancelBtnText,
            footer = args.tag,
        ),
        onAction = { button ->
            when (button) {
                TvInfoState.Closed -> onAction(TvInfoAction.PrimaryAction)
                TvInfoState.Opened -> onAction(TvInfoAction.SecondaryAction)
                else -> Unit
            }
        },
    )
}

/**
 * The same card; in dialog mode the fragment itself is shown without full screen.
 */
@Composable
internal fun ContentDialogViewWrapper(args: TvInfoArgModel, onAction: (TvInfoAction) -> Unit) =
    ContentViewWrapper(args, onAction)
