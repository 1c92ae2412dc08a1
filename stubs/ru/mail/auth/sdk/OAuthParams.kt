// Stand-in for ru.mail:auth-sdk-pub (Mail.ru sign-in SDK, not served): the OAuth client settings.
package ru.mail.auth.sdk

class OAuthParams(val clientId: String, val redirectUrl: String)
