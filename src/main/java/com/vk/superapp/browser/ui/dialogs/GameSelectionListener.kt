package com.vk.superapp.browser.ui.dialogs

import com.vk.external.miniapp.net.app.WebApiApplication
import config.HostConfig
import core.AppContextProvider
import games.GameListAdapter
import launch.AppLaunchParams

/**
 * [GameSelectionListener] is a callback that handles game selection.
 * When a game is selected, it launches the game with referrer information and
 * updates the dialog's result state.
 */
class GameSelectionListener(private val dialog: FullScreenGamesConfirmExitDialog) :
    GameListAdapter.GameSelectionCallback {

    override fun onGameSelected(game: WebApiApplication) {
        // Without a context the app is not opened, but the dialog result below is still set.
        dialog.context?.let {
            AppContextProvider.uiRouter().openApp(
                    it,
                    game,
                    AppLaunchParams(
                        game.referrer() ?: "",
                        "https://${HostConfig.host()}/app${game.id}"
                    ),
                    "games_confirm_exit_dialog",
                    launchSource = true
                )
        }
        // Runs whether or not the app was opened, so the dialog always finishes as GAME_CLICKED.
        dialog.finishWithResult(FullScreenGamesConfirmExitDialog.ResultState.GAME_CLICKED)
    }
}
