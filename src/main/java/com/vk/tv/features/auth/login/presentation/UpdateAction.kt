/*
 * Inputs to TvLoginReducer.reduce: a new QR code and short URL, an account to confirm, or a switch
 * to the empty state.
 */
package com.vk.tv.features.auth.login.presentation

import android.graphics.Bitmap
import com.vk.bridges.Account2
import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.domain.model.TvUrl

sealed class UpdateAction : MviUpdateAction {
    data class UpdateQrCode(val bitmapQr: Bitmap?, val shortUrl: TvUrl) : UpdateAction()
    data class UpdateAccount(val account: Account2) : UpdateAction()
    object UpdateEmptyAction : UpdateAction()
}
