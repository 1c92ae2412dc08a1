package com.vk.tv.features.auth.embedded.presentation

import app.contracts.Event as Action

/**
 * UI actions of the embedded authorization presentation flow.
 */
sealed interface TvEmbeddedAuthAction : Action {

    /** Requests loading the QR code. */
    data object LoadQr : TvEmbeddedAuthAction

    /** Requests navigating back. */
    data object GoBack : TvEmbeddedAuthAction
}
