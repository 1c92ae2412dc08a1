/*
 * Defines, as Effect subtypes, the states a TV login screen can be given: an error, loading, a QR
 * code with its short URL, or an account.
 */
package com.vk.tv.features.auth.login.presentation

import android.graphics.Bitmap
import com.vk.bridges.Account
import app.contracts.Effect
import com.vk.tv.domain.model.TvUrl

sealed class TvLoginViewState: Effect {

    data object Error: TvLoginViewState()

    data class Loading(
        val isCancelVisible: Boolean,
        val screenType: TvLoginScreenType
    ): TvLoginViewState()

    /**
     * The QR bitmap may be null while the short URL is still present.
     */
    data class UpdateQrCode(
        val bitmapQr: Bitmap?,
        val shortUrl: TvUrl,
        val isCancelVisible: Boolean,
        val screenType: TvLoginScreenType
    ): TvLoginViewState()

    data class UpdateAccount(val account: Account): TvLoginViewState()
}
