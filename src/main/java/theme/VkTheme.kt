package theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import com.vk.core.compose.theme.LocalColors

/**
 * Colour lookup of the generated colour tokens (com/vk/core/compose/generated). They call it with
 * their own composer, the way compiled composable code reads a composable getter, so it reads the
 * scheme given by the nearest VkCoreTheme (the one com.vk.core.compose.theme.VkTheme.colors reads)
 * and hands it on with the palette and shadow groups beside it.
 */
object VkTheme {

    /**
     * changed carries the caller's change flags; a read-only lookup has nothing to skip on.
     */
    @OptIn(InternalComposeApi::class)
    fun colors(composer: Composer, changed: Int): VkThemeColors = VkThemeColors(composer.consume(LocalColors))
}
