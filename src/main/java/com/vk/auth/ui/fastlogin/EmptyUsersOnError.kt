/*
 * Turns any error into an empty user list and discards the Throwable.
 */
package com.vk.auth.ui.fastlogin

internal object EmptyUsersOnError : Function1<Throwable, List<VkJalsaVelUiInfo>> {
    override fun invoke(p1: Throwable): List<VkJalsaVelUiInfo> {
        return emptyList()
    }
}
