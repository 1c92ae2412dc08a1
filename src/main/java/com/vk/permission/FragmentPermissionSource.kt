/*
 * Marks a Fragment, with an optional request code, as a permission source.
 */
package com.vk.permission

import androidx.fragment.app.Fragment

internal class FragmentPermissionSource(
    val fragment: Fragment,
    val requestCode: Int? = null
) : PermissionMarker
