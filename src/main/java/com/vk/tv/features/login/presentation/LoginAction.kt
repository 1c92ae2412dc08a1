/*
 * Patches that LoginViewModel.reduce consumes: a new QR bitmap with its short URL, a signed-in
 * account, or a reset that hides the screen.
 */
package com.vk.tv.features.login.presentation

import android.graphics.Bitmap
import com.vk.bridges.Account2
import com.vk.tv.domain.model.TvUrl
import holder.MviPatch

sealed class LoginAction : MviPatch {
    data class UpdateQrCode(val bitmapQr: Bitmap?, val shortUrl: TvUrl) : LoginAction()
    data class UpdateAccount(val account: Account2) : LoginAction()
    object Reset : LoginAction()
}
