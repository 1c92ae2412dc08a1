package com.vk.superapp.location.js.bridge.api.di

/**
 * The location bridge delegate under the name its components give it.
 */
typealias LocationDelegate = JsLocationDelegate
