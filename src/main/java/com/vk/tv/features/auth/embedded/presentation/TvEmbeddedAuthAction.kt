package com.vk.tv.features.auth.embedded.presentation

import app.contracts.Event

/**
 * UI actions of the embedded authorization presentation flow.
 */
sealed interface TvEmbeddedAuthAction : Event {

    /** Requests loading the QR code. */
    data object LoadQr : TvEmbeddedAuthAction

    /** Requests navigating back. */
    data object GoBack : TvEmbeddedAuthAction
}
