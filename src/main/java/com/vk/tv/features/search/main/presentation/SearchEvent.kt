/*
 * Marker interface that makes search events such as ClearAction and UpdateQueryAction usable as
 * MviUpdateAction values.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.mvi.core.data.MviUpdateAction

interface SearchEvent : MviUpdateAction
