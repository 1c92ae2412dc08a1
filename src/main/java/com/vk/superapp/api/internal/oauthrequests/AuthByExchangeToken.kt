package com.vk.superapp.api.internal.oauthrequests

/**
 * The sign-in by an exchange token. [Initiator] names who started a token exchange; its value is
 * what the refresh request sends, none when no one did.
 */
class AuthByExchangeToken {

    enum class Initiator(val value: String?) {
        NO_INITIATOR(null),
    }
}
