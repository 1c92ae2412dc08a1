/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.vk.tv.features.auth.entersmscode.content

private object EmptyActionLambda : () -> Unit {
    override fun invoke() {
        // No-op action
    }
}
