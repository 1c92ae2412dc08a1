/*
 * Produces a new LoadingProps instance, typed as Any, on every invocation.
 */
package com.vk.movika.sdk.base.ui

internal object DefaultStateFactory : () -> Any {

    override fun invoke(): Any {
        return LoadingProps()
    }
}
