/*
 * Immutable easter egg description: an optional action, images and two appearance animations, plus
 * a list of positions and maximum width and height.
 */
package app.easteregg2

import com.vk.dto.common.Image
import com.vk.dto.common.actions.Action

data class EasterEgg(
    val id: Int,
    /**
     * id мероприятия
     */
    val eventId: Int,
    val appId: Int,
    val action: Action?,
    val images: Image?,
    val animation: EasterEggAppearance?,
    val clickAnimation: EasterEggAppearance?,
    val positions: List<EasterEggPosition>,
    val maxWidth: Int,
    val maxHeight: Int
)
