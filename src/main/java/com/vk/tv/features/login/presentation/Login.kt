/*
 * Holds the QR login scene's bindings: a nullable QR bitmap and its short URL.
 */
package com.vk.tv.features.login.presentation

import android.graphics.Bitmap
import binding.Text
import com.vk.tv.domain.model.TvUrl
import holder.Holder

data class Login(
    val bitmapQr: Text<Bitmap?>,
    val shortUrl: Text<TvUrl>
) : Holder<LoginState.Login>
