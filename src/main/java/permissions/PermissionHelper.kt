package permissions

/**
 * Permission request results.
 */
object PermissionHelper {

    /**
     * Gets the permissions the user granted and denied for a request.
     */
    interface Callback {
        fun onPermissionsGranted(requestCode: Int, permissions: List<String>)

        fun onPermissionsDenied(requestCode: Int, permissions: List<String>)
    }
}
