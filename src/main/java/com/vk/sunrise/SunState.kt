/*
 * Three results of a sun check, with UNKNOWN when no answer is possible.
 */
package com.vk.sunrise

enum class SunState {
    UP,
    DOWN,
    UNKNOWN,
}
