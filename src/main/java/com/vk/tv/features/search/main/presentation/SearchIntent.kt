package com.vk.tv.features.search.main.presentation

import com.vk.mvi.core.data.MviAction

/**
 * What the search screen's controls send (keyboard, clear and microphone buttons, results): the
 * intents, apart from the SearchEvent update actions.
 */
interface SearchIntent : MviAction {

    /** Search the query again. */
    object Retry : SearchIntent

    /** Clear the query. */
    object Clear : SearchIntent

    /** The keyboard's action key. */
    object Cancel : SearchIntent

    /** The remote's key that submits the query. */
    object Submit : SearchIntent

    /** Leaving the screen. */
    interface Back : SearchIntent {

        /** Leaving was confirmed. */
        object BackConfirmed : Back
    }
}
