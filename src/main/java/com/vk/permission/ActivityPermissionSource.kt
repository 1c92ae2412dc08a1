/*
 * Marks an Activity, with an optional request code, as a permission source.
 */
package com.vk.permission

import android.app.Activity

internal class ActivityPermissionSource(
    val activity: Activity,
    val requestCode: Int? = null
) : PermissionMarker
