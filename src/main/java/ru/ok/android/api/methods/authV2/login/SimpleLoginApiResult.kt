/*
 * Plain immutable carrier of the three login values returned by LoginApiResult.create.
 */
package ru.ok.android.api.methods.authV2.login

class SimpleLoginApiResult(
    override val userId: String?,
    override val sessionKey: String,
    override val sessionSecret: String
) : LoginApiResult
