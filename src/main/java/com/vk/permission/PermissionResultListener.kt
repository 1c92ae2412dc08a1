package com.vk.permission

fun interface PermissionResultListener {
    /**
     * The shown caller passes the requested permission names as grantResults.
     */
    fun onPermissionsResult(requestCode: Int, grantResults: Array<String>)
}
