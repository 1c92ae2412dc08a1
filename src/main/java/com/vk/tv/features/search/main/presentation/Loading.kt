/*
 * Payload-free SearchEvent singleton; a plain object, so it is compared by identity.
 */
package com.vk.tv.features.search.main.presentation

object Loading : SearchEvent
