/*
 * Defines eleven JalsaVelSource constants whose ordinals follow their declaration order.
 */
package com.vk.auth.main

enum class JalsaVelSource {
    FAST_LOGIN,
    SILENT_LOGIN,
    INTERNAL,
    BY_LOGIN,
    BY_OAUTH,
    ADDITIONAL_OAUTH,
    BY_PHONE,
    REGISTRATION,
    BUTTON,
    BY_EMAIL,
    BY_ECOSYSTEM_PUSH
}
