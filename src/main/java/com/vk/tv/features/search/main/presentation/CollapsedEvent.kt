/*
 * A search action with no data; as an object, every use is the same instance.
 */
package com.vk.tv.features.search.main.presentation

object CollapsedEvent : SearchAction
