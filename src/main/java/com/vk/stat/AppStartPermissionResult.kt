/*
 * Pairs each permission outcome with a fixed string code.
 */
package com.vk.stat

enum class AppStartPermissionResult(val permissionResult: String) {
    ALLOWED("allowed"),
    NOT_ALLOWED("denied"),
    DONT_ASK_AGAIN("denied_permanently"),
    NOT_DETERMINED("not_determined");

}
