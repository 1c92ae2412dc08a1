/*
 * One stateless detector shared by every type through Any?, comparing with !=.
 */
package com.vk.mvi.core.view

internal object NotEqualDetector : ChangeDetector<Any?> {
    override fun isChanged(old: Any?, new: Any?): Boolean {
        return old != new
    }
}
