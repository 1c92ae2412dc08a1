/*
 * Wraps an intent callback as a no-argument function that dispatches
 * SearchIntent.Back.BackConfirmed each time it is invoked.
 */
package com.vk.tv.features.search.main.presentation

private class MicrophoneClickAction(
    private val onAction: Function1<SearchIntent, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        onAction(SearchIntent.Back.BackConfirmed)
    }
}
