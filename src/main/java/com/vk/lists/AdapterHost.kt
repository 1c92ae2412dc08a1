package com.vk.lists

/**
 * An adapter whose items a paginated list can drop, e.g. before it loads the first page again.
 */
interface AdapterHost {
    fun clear()
}
