package com.vk.tv.features.auth.embedded.presentation

import app.contracts.Effect
import app.tv.auth.TvAuthQrCode

/**
 * What the QR sign-in feature reports to its presenter: loading, a QR code shown, the account of
 * an approved code loading, or a failure.
 */
sealed interface TvEmbeddedAuthMessage : Effect {
    data object Init : TvEmbeddedAuthMessage

    data class Loaded(val payload: TvAuthQrCode) : TvEmbeddedAuthMessage

    data class LoadingAccount(val payload: TvAuthQrCode) : TvEmbeddedAuthMessage

    data object Error : TvEmbeddedAuthMessage
}
