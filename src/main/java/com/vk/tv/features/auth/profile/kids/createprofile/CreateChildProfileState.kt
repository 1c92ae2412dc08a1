package com.vk.tv.features.auth.profile.kids.createprofile

import app.contracts.State

/**
 * The child-profile creation screen's state: the address its QR code shows.
 */
data class CreateChildProfileState(
    val qrUrl: String,
) : State
