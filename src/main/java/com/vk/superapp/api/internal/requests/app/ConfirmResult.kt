package com.vk.superapp.api.internal.requests.app

/**
 * The outcome of a confirming call (an order, a skipped phone check): the server answers 1 for OK.
 */
enum class ConfirmResult {
    OK,
    FAILURE
}
