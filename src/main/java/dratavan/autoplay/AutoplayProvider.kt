/*
 * Exposes a nullable autoplay player to anything that needs to reach it.
 */
package dratavan.autoplay

import com.vk.dratavan.autoplay.AutoPlayController

interface AutoplayProvider {
    val player: AutoPlayController?
}
