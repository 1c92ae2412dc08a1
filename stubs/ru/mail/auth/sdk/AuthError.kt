// Stand-in for ru.mail:auth-sdk-pub (Mail.ru sign-in SDK, not served): a failed sign-in.
package ru.mail.auth.sdk

class AuthError(private val message: String) {
    override fun toString(): String = message
}
