package com.vk.superapp.api.dto.app

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A game's leaderboard as its sheet shows it: the game, the user's own score and the records.
 */
@Parcelize
data class WebLeaderboardData(
    val app: WebApiApplication,
    val score: Int,
    val leaderboard: List<WebGameLeaderboard>,
) : Parcelable
