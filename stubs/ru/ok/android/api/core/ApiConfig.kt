/*
 * Stand-in for the OK API SDK's ru.ok.android.api.core.ApiConfig (not served by Maven Central): the signed-in user
 * and session an API client sends requests with; each with* call returns a changed copy.
 */
package ru.ok.android.api.core

data class ApiConfig(
    val userId: String? = null,
    val userSessionKey: String? = null,
    val sessionKey: String? = null,
    val sessionSecret: String? = null,
) {
    fun withUser(userId: String, sessionKey: String?): ApiConfig = copy(userId = userId, userSessionKey = sessionKey)

    fun withSession(sessionKey: String?, sessionSecret: String?): ApiConfig =
        copy(sessionKey = sessionKey, sessionSecret = sessionSecret)
}
