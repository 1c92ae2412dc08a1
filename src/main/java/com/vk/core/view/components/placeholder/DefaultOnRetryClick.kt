/*
 * Provides one shared, module-internal no-op function object that can be passed wherever a () ->
 * Unit callback is expected.
 */
package com.vk.core.view.components.placeholder

internal object DefaultOnRetryClick : () -> Unit {
    override fun invoke() {}
}
