/*
 * Takes a poll that a vote request returned, so that other holders can refresh it.
 */
package com.vk.polls.common

import com.vk.dto.polls.Poll

public interface PollUpdater {
    public fun update(poll: Poll)
}
