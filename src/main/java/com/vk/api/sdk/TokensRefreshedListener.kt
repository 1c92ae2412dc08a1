package com.vk.api.sdk

import app.tokens.TokenInfo

/** Hears that the API has refreshed the session's tokens. */
fun interface TokensRefreshedListener {
    fun onTokensRefreshed(tokens: List<TokenInfo>)
}
