package com.vk.tv.features.auth.profile.pincode.presentation

/**
 * Whether the pincode sheet sets a new pincode or checks the one that is set.
 */
enum class PincodeMode {
    SETUP,
    CHECK,
}
