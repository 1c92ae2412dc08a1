/*
 * Bundles an avatar's integer size, its resolved border config, border type, state and optional
 * cutout. toString prints the type as VKAvatarConfig.
 */
package app.vk.avatar

import com.vk.avatar.api.border.AvatarBorderState
import com.vk.avatar.api.border.AvatarBorderType

data class AvatarConfig(
    val size: Int,
    val config: AvatarBorderConfig,
    val type: AvatarBorderType,
    val state: AvatarBorderState,
    val cutout: AvatarCutout? = null,
) {

    override fun toString(): String = "VKAvatarConfig(" +
        "size=$size, " +
        "config=$config, " +
        "type=$type, " +
        "state=$state, " +
        "cutout=$cutout)"
}
