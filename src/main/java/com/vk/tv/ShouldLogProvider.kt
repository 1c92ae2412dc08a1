/*
 * Answers true only while the current profile is authorized.
 */
package com.vk.tv

import com.vk.bridges.CurrentProfileHolder

internal object ShouldLogProvider : () -> Boolean {
    override fun invoke(): Boolean = CurrentProfileHolder.get().isAuthorized()
}
