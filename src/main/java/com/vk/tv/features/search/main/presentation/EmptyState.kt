/*
 * A search event for the empty state; it carries no data and is a single shared instance.
 */
package com.vk.tv.features.search.main.presentation

object EmptyState : SearchEvent
