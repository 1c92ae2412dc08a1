/*
 * A search event for the idle state; as a singleton, it holds no state and compares by identity.
 */
package com.vk.tv.features.search.main.presentation

object IdleState : SearchEvent
