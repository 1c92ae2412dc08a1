/*
 * Nine singleton states form a closed set, so a when over PlayerState2 can cover every case
 * without an else branch.
 */
package model

/**
 * The state that the TV player (TvPlayerImpl) reports.
 */
sealed interface PlayerState2 {
    data object Idle : PlayerState2
    data object Buffering : PlayerState2
    data object FirstFrame : PlayerState2
    data object Playing : PlayerState2
    data object Paused : PlayerState2
    data object Ended : PlayerState2
    data object Stopped : PlayerState2
    data object Error : PlayerState2
    data object Released : PlayerState2
}
