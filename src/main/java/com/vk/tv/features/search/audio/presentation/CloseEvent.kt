/*
 * View event the presenter dispatches to ask the view to close.
 */
package com.vk.tv.features.search.audio.presentation

object CloseEvent : ViewEvent
