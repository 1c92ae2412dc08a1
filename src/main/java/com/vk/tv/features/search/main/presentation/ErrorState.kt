/*
 * A search event for the error state; being an object, it carries no error details.
 */
package com.vk.tv.features.search.main.presentation

object ErrorState : SearchEvent
