/*
 * One-shot signal that the view model emits when the screen should close.
 */
package com.vk.tv.features.about.presentation

internal sealed interface TvAboutEvent {
    object CloseEvent : TvAboutEvent
}
