// Stand-in for ru.mail:auth-sdk-pub (Mail.ru sign-in SDK, not served): a successful sign-in.
package ru.mail.auth.sdk

class AuthResult(val oAuthToken: String)
