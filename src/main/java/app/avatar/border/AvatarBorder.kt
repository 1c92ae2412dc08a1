package app.avatar.border

/**
 * The border drawn around an avatar, as AvatarBorderFactory makes it for a placement, type and
 * state.
 */
interface AvatarBorder
