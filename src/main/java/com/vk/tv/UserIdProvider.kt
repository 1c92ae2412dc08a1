/*
 * Returns the current profile's user id, read from CurrentProfileHolder on each call.
 */
package com.vk.tv

import com.vk.bridges.CurrentProfileHolder
import com.vk.dto.common.id.UserId

internal object UserIdProvider : () -> UserId {
    override fun invoke(): UserId = CurrentProfileHolder.get().getUserId()
}
