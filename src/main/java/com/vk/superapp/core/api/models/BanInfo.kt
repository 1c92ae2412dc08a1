package com.vk.superapp.core.api.models

/** A blocked account as the sign-in learns of it: the user's first name and the session it had. */
class BanInfo(
    val firstName: String?,
    val accessToken: String?,
    val secret: String?,
)
