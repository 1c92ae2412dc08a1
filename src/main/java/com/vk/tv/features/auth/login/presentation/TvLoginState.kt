/*
 * Login screen states: a QR code with its short URL, an account awaiting confirmation, or nothing
 * to show. The QR bitmap is null in the reducer's first state.
 */
package com.vk.tv.features.auth.login.presentation

import android.graphics.Bitmap
import com.vk.mvi.core.data.MviState
import com.vk.tv.domain.model.TvUrl

sealed interface TvLoginState : MviState {
    data class Login(val bitmapQr: Bitmap?, val shortUrl: TvUrl) : TvLoginState
    data class Confirmation(
        val avatarUrl: TvUrl,
        val name: String,
        val shortName: String
    ) : TvLoginState

    object EmptyState : TvLoginState
}
