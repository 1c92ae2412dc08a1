package com.vk.core.utils

/**
 * Gives text its style; the companion object stands for the default style.
 */
interface StyleProvider {
    companion object
}
