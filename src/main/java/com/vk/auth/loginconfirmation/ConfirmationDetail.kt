package com.vk.auth.loginconfirmation

/**
 * One row of the login request details: what it is ([title]) and its value ([subtitle]).
 */
data class ConfirmationDetail(
    val title: String,
    val subtitle: String
)
