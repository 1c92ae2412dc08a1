/*
 * Mode of external service auth; the delegate treats NONE separately when choosing its package
 * filter.
 */
package com.vk.auth.external

enum class VkExternalServiceAuthMethod {
    NONE,
    WEB
}
