/*
 * Turns a permission helper result into the string code of the matching AppStartPermissionResult
 * constant. The JvmName annotation lets Java callers reach the function as
 * PermissionMapper.mapPermissionResult.
 */
@file:JvmName("PermissionMapper")

package permission

import com.vk.permission.PermissionHelper
import com.vk.stat.AppStartPermissionResult

fun mapPermissionResult(result: PermissionHelper.PermissionResult): String {
    return when (result) {
        PermissionHelper.PermissionResult.ALLOWED -> AppStartPermissionResult.ALLOWED
        PermissionHelper.PermissionResult.NOT_ALLOWED -> AppStartPermissionResult.NOT_ALLOWED
        PermissionHelper.PermissionResult.DONT_ASK_AGAIN -> AppStartPermissionResult.DONT_ASK_AGAIN
        PermissionHelper.PermissionResult.NOT_DETERMINED -> AppStartPermissionResult.NOT_DETERMINED
    }.permissionResult
}
