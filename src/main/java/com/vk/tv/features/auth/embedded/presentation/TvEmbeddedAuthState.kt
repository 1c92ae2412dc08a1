/*
 * Parcelable states of the embedded auth screen: initial, loaded with the QR and short URLs plus
 * an account-loading flag, or error.
 */
package com.vk.tv.features.auth.embedded.presentation

import android.os.Parcelable
import com.vk.tv.domain.model.TvUrl
import kotlinx.parcelize.Parcelize
import state.StateMarker

sealed interface TvEmbeddedAuthState : StateMarker, Parcelable {
    @Parcelize
    data object Init : TvEmbeddedAuthState

    @Parcelize
    data class Loaded(
        val qrUrl: TvUrl,
        val shortUrl: TvUrl,
        val accountLoadingInProgress: Boolean,
    ) : TvEmbeddedAuthState

    @Parcelize
    data object Error : TvEmbeddedAuthState
}
