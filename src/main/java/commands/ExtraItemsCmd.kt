package commands

import com.vk.dto.common.Source

/**
 * Loads the extra items a messenger search shows before a query is typed, from source;
 * awaitNetwork waits for the network answer rather than the cache.
 */
data class ExtraItemsCmd(val source: Source, val awaitNetwork: Boolean) : ResultCommand<List<Any>>()
