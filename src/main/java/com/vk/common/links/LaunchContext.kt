package com.vk.common.links

/**
 * Where a link is opened from. The openers take it as it is given; ignore() is the context of a link opened
 * with no particular source.
 */
class LaunchContext private constructor() {
    companion object {
        private val IGNORE = LaunchContext()

        fun ignore(): LaunchContext = IGNORE
    }
}
