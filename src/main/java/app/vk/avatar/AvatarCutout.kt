package app.vk.avatar

/**
 * A cutout of an avatar (the part left out for a badge over it), part of an AvatarConfig.
 */
interface AvatarCutout
