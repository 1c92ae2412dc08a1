/*
 * Effect type whose single member, NavigateEffect, carries no data.
 */
package com.vk.tv.features.auth.login.presentation

sealed interface TvLoginEffect {
    object NavigateEffect : TvLoginEffect
}
