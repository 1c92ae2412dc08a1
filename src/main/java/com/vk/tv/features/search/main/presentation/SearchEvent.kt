package com.vk.tv.features.search.main.presentation

import mvi.MviUpdateAction

/**
 * The marker for update actions. ClearAction and UpdateQueryAction implement it, while the intents
 * do not.
 */
interface SearchEvent : MviUpdateAction
