/*
 * The three login scenes: QR login with an optional bitmap, account confirmation, and hidden. The
 * view model starts in Login with a null bitmap and TvUrl.EMPTY.
 */
package com.vk.tv.features.login.presentation

import android.graphics.Bitmap
import com.vk.tv.domain.model.TvUrl
import holder.MviState

sealed interface LoginState : MviState {
    data class Login(val bitmapQr: Bitmap?, val shortUrl: TvUrl) : LoginState
    data class Confirmation(val avatarUrl: TvUrl, val name: String, val shortName: String) : LoginState
    object HiddenState : LoginState
}
