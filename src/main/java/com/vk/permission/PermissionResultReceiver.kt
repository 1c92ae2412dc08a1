package com.vk.permission

/** Implemented by hosts that want to know when the rationale dialog was dismissed without requesting. */
internal interface PermissionResultReceiver {
    /**
     * Called when the rationale dialog is dismissed without requesting the permissions.
     * @param requestCode Request code of the permission request
     * @param permissions Requested permissions array
     */
    fun onPermissionsDenied(requestCode: Int, permissions: Array<String>)
}
