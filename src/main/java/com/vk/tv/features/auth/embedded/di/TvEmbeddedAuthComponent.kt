/*
 * DI contract for embedded auth, exposing a login-by-token use case and a QR-code use case with no
 * scope of their own.
 */
package com.vk.tv.features.auth.embedded.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthGetQrCodeUseCase
import com.vk.tv.features.auth.embedded.domain.TvEmbeddedAuthLoginByTokenUseCase

interface TvEmbeddedAuthComponent : DiUnscopedComponent {

    val loginUseCase: TvEmbeddedAuthLoginByTokenUseCase

    val qrCodeUseCase: TvEmbeddedAuthGetQrCodeUseCase
}
