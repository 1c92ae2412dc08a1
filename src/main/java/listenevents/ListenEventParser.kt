package listenevents

import com.vk.tv.domain.model.media.TvMediaListenEventType

/**
 * The events a catalog block listens to, from the block's listen_events names. Names that are no
 * TvMediaListenEventType are skipped.
 */
object ListenEventParser {
    fun parse(names: List<String>): Set<TvMediaListenEventType> =
        names.mapNotNullTo(LinkedHashSet()) { name ->
            TvMediaListenEventType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
}
