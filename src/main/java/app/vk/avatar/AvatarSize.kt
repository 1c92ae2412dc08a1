/*
 * Pairs an avatar's size in dp with its pixel width, as measureSize produces it.
 */
package app.vk.avatar

data class AvatarSize(
    val dp: Float,
    val px: Int,
) {
    override fun toString(): String = "VKAvatarSize(dp=$dp, px=$px)"
}
