/*
 * ClearAction is a singleton SearchEvent with no data, so every dispatch passes the same instance.
 */
package com.vk.tv.features.search.main.presentation

object ClearAction : SearchEvent
