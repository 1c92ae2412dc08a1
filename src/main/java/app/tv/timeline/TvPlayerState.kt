/*
 * Two-state player status, idle or active, with each state a singleton object.
 */
package app.tv.timeline

sealed interface TvPlayerState {
    object TvStateIdle :
        TvPlayerState

    object TvStateActive :
        TvPlayerState
}
