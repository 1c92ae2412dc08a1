/*
 * Wraps a permission string as a TvSearchEvent; it is boxed when passed as that interface.
 */
package com.vk.tv.features.search.main.presentation

@JvmInline
value class Request(val permission: String) : TvSearchEvent
