/*
 * Public search action singleton with no payload; the other actions here are internal.
 */
package com.vk.tv.features.search.presentation

object ClearQueryAction : SearchAction
