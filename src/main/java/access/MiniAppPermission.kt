package access

/**
 * A platform permission that a mini app asks for.
 */
class MiniAppPermission
