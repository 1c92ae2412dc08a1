package com.vk.registration.funnels.env

/**
 * The kind of build the registration funnels report from.
 */
enum class RegistrationEnvironmentType {
    TEST,
    DEV,
    RELEASE,
}
