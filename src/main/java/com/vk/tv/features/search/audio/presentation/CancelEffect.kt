/*
 * Data-free effect, sent on a clear action or after a result delay.
 */
package com.vk.tv.features.search.audio.presentation

object CancelEffect : SearchEffect
