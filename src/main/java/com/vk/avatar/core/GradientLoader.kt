/*
 * Declares a nested exception type for a failed gradient load.
 */
package com.vk.avatar.core

internal class GradientLoader {

    class GradientLoadingException: Exception()
}
