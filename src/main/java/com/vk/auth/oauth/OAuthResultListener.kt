/*
 * Callback contract for OAuth outcomes: a mapped error result, cancellation or failure.
 */
package com.vk.auth.oauth

import autherrors.AuthErrorMapper

interface OAuthResultListener {
    fun handleResult(result: AuthErrorMapper.MappedError)
    fun onCancelled()
    fun onFailed()
}
