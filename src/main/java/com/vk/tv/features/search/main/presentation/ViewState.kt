/*
 * Marker interface that makes view states such as Show count as MVI states.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.mvi.core.data.MviState

internal interface ViewState : MviState
