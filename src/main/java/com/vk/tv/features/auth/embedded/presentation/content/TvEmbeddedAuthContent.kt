/*
 * Holds the view model of the embedded TV sign-in screen as one observable stream per screen
 * section. Each section is typed to the state kind that feeds it.
 */
package com.vk.tv.features.auth.embedded.presentation.content

import app.contracts.Action2
import app.contracts.Store
import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthState

class TvEmbeddedAuthContent(
    val init: Observable<Section.InitSection>,
    val loaded: Observable<Section.LoadedSection>,
    val error: Observable<Section.ErrorSection>,
) : Action2 {

     /**
      * The type parameter ties each section to the state subtype that produces it, and InitSection
      * uses the base state type.
      */
     sealed interface Section<T : TvEmbeddedAuthState> : Store<T> {

        data object InitSection : Section<TvEmbeddedAuthState> {
            /**
             * Prints as a short fixed name because the section holds no fields.
             */
            override fun toString(): String = "Init"
        }

        data class LoadedSection(
            val qrUrl: ObservableState<TvUrl>,
            val shortUrl: ObservableState<TvUrl>,
            val accountLoadingInProgress: ObservableState<Boolean>,

        ) : Section<TvEmbeddedAuthState.Loaded> {
            /**
             * Prints each observable field, so logs show the state wrappers themselves.
             */
            override fun toString(): String =
                "Loaded(qrUrl=$qrUrl, shortUrl=$shortUrl, accountLoadingInProgress=$accountLoadingInProgress)"
        }

        data object ErrorSection : Section<TvEmbeddedAuthState.Error> {
            override fun toString(): String = "Error"
        }

    }
}
