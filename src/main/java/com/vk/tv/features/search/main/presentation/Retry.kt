/*
 * Singleton SearchAction holding no data, so every reference is identical.
 */
package com.vk.tv.features.search.main.presentation

object Retry : SearchAction
