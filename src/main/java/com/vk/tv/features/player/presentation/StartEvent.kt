/*
 * A PresentationEvent singleton with no data, paired in this package with StopEvent.
 */
package com.vk.tv.features.player.presentation

object StartEvent: PresentationEvent
