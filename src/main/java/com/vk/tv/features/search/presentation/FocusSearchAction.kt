/*
 * Search action singleton with no payload; every dispatch shares one instance.
 */
package com.vk.tv.features.search.presentation

internal object FocusSearchAction : SearchAction
