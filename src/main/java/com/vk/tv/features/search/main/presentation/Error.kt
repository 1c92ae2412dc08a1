/*
 * Payload-free SearchEvent singleton; being a data object, it prints as Error.
 */
package com.vk.tv.features.search.main.presentation

data object Error : SearchEvent
