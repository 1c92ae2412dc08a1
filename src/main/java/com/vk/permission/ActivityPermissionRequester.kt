package com.vk.permission

import android.app.Activity

/**
 * requestCode is optional and defaults to null. Permission requests go through activity.
 */
class ActivityPermissionRequester(val activity: Activity, val requestCode: Int? = null) : JsCommandSender
