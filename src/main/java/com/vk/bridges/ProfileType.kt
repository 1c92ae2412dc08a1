/*
 * Enumerates four profile categories: normal, promo, edu and related.
 */
package com.vk.bridges

enum class ProfileType {
    NORMAL, PROMO, EDU, RELATED
}
