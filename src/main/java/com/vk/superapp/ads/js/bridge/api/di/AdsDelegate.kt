package com.vk.superapp.ads.js.bridge.api.di

/**
 * The delegate a mini app's ad bridge methods go through. The TV app shows no ads, so the one
 * delegate there is ([create]) handles none.
 */
interface AdsDelegate {

    companion object {
        private val STUB = object : AdsDelegate {}

        /**
         * Returns the same shared instance on every call.
         */
        fun create(): AdsDelegate = STUB
    }
}
