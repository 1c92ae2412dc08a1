/*
 * Observable view state for the QR login screen, holding a QR bitmap that may be null and a short
 * URL.
 */
package com.vk.tv.features.auth.login.presentation

import android.graphics.Bitmap
import com.vk.mvi.core.data.MviViewState
import com.vk.mvi.core.Observable
import com.vk.tv.domain.model.TvUrl

data class Login(
    val bitmapQr: Observable<Bitmap?>,
    val shortUrl: Observable<TvUrl>
) : MviViewState<TvLoginState.Login>
