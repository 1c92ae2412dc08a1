package com.vk.permission

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A headless fragment attached to an activity under [TAG] that handles the activity's permission
 * results.
 */
abstract class AbstractPermissionDelegate : Fragment() {

    abstract fun onPermissionsGranted(requestCode: Int, permissions: List<String>)

    abstract fun onPermissionsDenied(requestCode: Int, permissions: List<String>)

    companion object {
        const val TAG = "permission_delegate"

        /** The delegate attached to the activity, or null when there is none. */
        @JvmStatic
        fun from(activity: Activity): AbstractPermissionDelegate? =
            (activity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentByTag(TAG) as? AbstractPermissionDelegate
    }
}
