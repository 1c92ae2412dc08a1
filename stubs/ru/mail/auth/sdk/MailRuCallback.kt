// Stand-in for ru.mail:auth-sdk-pub (Mail.ru sign-in SDK, not served): the result callback.
package ru.mail.auth.sdk

interface MailRuCallback<R, E> {
    fun onResult(result: R)

    fun onError(error: E)
}
