/*
 * Closing states for the TV info dialog, exchanged as MVI actions.
 */
package app.tv.info

import holder.MviAction

sealed class TvInfoState : MviAction {
    object Dismissed : TvInfoState()

    object Closed : TvInfoState()

    object Opened : TvInfoState()
}
