/*
 * A login reply needs a session key and secret, but the user id may be null; create builds a
 * SimpleLoginApiResult.
 */
package ru.ok.android.api.methods.authV2.login

interface LoginApiResult {
    val userId: String?
    val sessionKey: String
    val sessionSecret: String

    companion object {
        fun create(userId: String?, sessionKey: String, sessionSecret: String): LoginApiResult {
            return SimpleLoginApiResult(userId, sessionKey, sessionSecret)
        }
    }
}
