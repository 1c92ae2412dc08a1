package com.vk.superapp.browser.internal.bridges.js.features

/**
 * The JS features a mini app screen opens.
 */
interface JsFeatures {
    /**
     * A feature's bridge that the screen opens for an application.
     */
    interface Bridge
}
