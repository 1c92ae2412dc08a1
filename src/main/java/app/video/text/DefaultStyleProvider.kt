/*
 * Exposes StyleProvider's companion object as the default style of a StyleProvider implementation.
 */
package app.video.text

import com.vk.core.utils.StyleProvider

/**
 * Дефолтный стайл-провайдер.
 */
class DefaultStyleProvider : StyleProvider {
    val defaultStyle = StyleProvider.Companion
}
