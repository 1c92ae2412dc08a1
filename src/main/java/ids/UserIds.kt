/*
 * Turns a Long owner id into a UserId through IdConverter.toUserId, keeping its sign.
 */
package ids

import com.vk.dto.common.id.UserId

fun Long.toUserId(): UserId = IdConverter.toUserId(this)
