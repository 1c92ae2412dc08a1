/*
 * MicrophoneAction is a singleton SearchIntent with no data, so every dispatch shares one
 * instance.
 */
package com.vk.tv.features.search.main.presentation

object MicrophoneAction : SearchIntent
