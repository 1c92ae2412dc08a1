package permissions

/**
 * A permission that a mini app holds.
 */
class Permission
