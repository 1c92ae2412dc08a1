/*
 * Events the view model emits for the primary and secondary actions.
 */
package com.vk.tv.features.info.presentation

sealed interface TvInfoEvent {

    class CloseEvent(footnote: String?) : TvInfoEvent

    class OpenEvent(footnote: String?) : TvInfoEvent
}
