package com.vk.superapp.api.dto.identity

/**
 * The identity cards a user saved: phones and emails.
 */
class WebIdentityCardData(
    val phones: MutableList<WebIdentityPhone>,
    val emails: MutableList<WebIdentityEmail>,
)
