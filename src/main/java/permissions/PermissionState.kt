package permissions

/**
 * The permissions a mini app holds.
 */
class PermissionState
