/*
 * Splits permission names into granted and denied lists by checking each one against a context.
 */
package com.vk.permission

import android.content.Context
import com.vk.core.extensions.hasPermission

data class Permissions internal constructor(
    val granted: List<String>,
    val denied: List<String>
) {

    /**
     * Reads permissions twice, once for each list, so it must be re-iterable. Input order is kept
     * in both lists.
     */
    constructor(context: Context, permissions: Iterable<String>) : this(
        permissions.filter { context.hasPermission(it) },
        permissions.filterNot { context.hasPermission(it) }
    )

}
