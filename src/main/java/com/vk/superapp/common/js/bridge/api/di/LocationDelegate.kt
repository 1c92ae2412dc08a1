package com.vk.superapp.common.js.bridge.api.di

/**
 * The location bridge delegate that the common bridge component hands out.
 */
typealias LocationDelegate = com.vk.superapp.location.js.bridge.api.di.JsLocationDelegate
