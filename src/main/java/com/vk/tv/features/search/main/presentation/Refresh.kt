/*
 * Singleton SearchAction with no data, so every reference is the same instance.
 */
package com.vk.tv.features.search.main.presentation

object Refresh : SearchAction
