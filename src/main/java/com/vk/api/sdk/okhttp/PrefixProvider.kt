package com.vk.api.sdk.okhttp

/**
 * Provides the url prefix.
 */
interface PrefixProvider {
    /**
     * Nullable, so an implementation can report that no prefix is set.
     */
    val prefix: String?
}
