/*
 * Provides a zero-argument factory whose invocation always returns the default VkTextStyle.
 */
package com.vk.core.compose.theme.text

object DefaultVkTextStyleFactory : Function0<VkTextStyle> {

    override fun invoke(): VkTextStyle {
        return VkTextStyle.Default
    }
}
