package com.vk.permission

import androidx.fragment.app.Fragment

/**
 * requestCode is optional and defaults to null. Permission requests go through fragment.
 */
class FragmentPermissionRequester(val fragment: Fragment, val requestCode: Int? = null) : JsCommandSender
