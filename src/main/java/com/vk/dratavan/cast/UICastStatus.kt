/*
 * Enumerates four UI cast states: foreground, end, background and ad.
 */
package com.vk.dratavan.cast

enum class UICastStatus {
    FOREGROUND, END, BACKGROUND, AD
}
