/*
 * Immutable snapshot of what the selector shows. Equality covers both fields so the presenter can
 * skip unchanged renders.
 */
package com.vk.auth.verification.method_selection.impl

import app.restore.BaseRestoreType

internal class MethodSelectorState(
    val loading: Boolean,
    val methods: List<BaseRestoreType>
) {

    companion object {

        /**
         * Example: create(emptyList()) gives loading = true, and any non-empty list gives loading
         * = false.
         */
        fun create(list: List<BaseRestoreType>): MethodSelectorState {
            // An empty list means the methods have not been loaded yet
            return MethodSelectorState(
                loading = list.isEmpty(),
                methods = list
            )
        }
    }

    /**
     * methods are compared with List equality, element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodSelectorState) return false
        if (loading != other.loading) return false
        return methods == other.methods
    }

    override fun hashCode(): Int {
        var result = if (loading) 1 else 0
        result = 31 * result + methods.hashCode()
        return result
    }

    override fun toString(): String = "State(loading=$loading, data=$methods)"
}
