package com.vk.api.sdk

/**
 * The API client's session side: the credentials that requests are signed with, as the app last
 * handed them over (after sign-in, a token refresh or sign-out).
 */
class VKApiManager {

    @Volatile
    var credentials: List<ApiCredentials> = emptyList()
        private set

    fun setCredentials(credentials: List<ApiCredentials>) {
        this.credentials = credentials
    }
}
