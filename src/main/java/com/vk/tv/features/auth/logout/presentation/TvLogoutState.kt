/*
 * Logout screen state, which defaults to an empty name and no avatar URL.
 */
package com.vk.tv.features.auth.logout.presentation

import com.vk.mvi.core.data.MviState

data class TvLogoutState(val name: String = "", val avatarUrl: String? = null) : MviState
