package content

import com.vk.tv.domain.model.profile.container.TvProfileContentType
import com.vk.tv.domain.model.section.TvSection

/**
 * One loaded page of the profile's content, keyed by the content types it covers: the link to the
 * next page, the sections of this page and how many items there are in all.
 */
class ProfileResult(
    private val nextFrom: Map<Set<TvProfileContentType>, GroupIdsLoader>,
    private val items: Map<Set<TvProfileContentType>, List<TvSection>>,
    private val totals: Map<Set<TvProfileContentType>, Int>,
) {
    fun getNextFrom(type: TvProfileContentType): GroupIdsLoader? = nextFrom.firstFor(type)

    fun getItems(type: TvProfileContentType): List<TvSection>? = items.firstFor(type)

    fun getTotal(type: TvProfileContentType): Int? = totals.firstFor(type)

    private fun <V> Map<Set<TvProfileContentType>, V>.firstFor(type: TvProfileContentType): V? =
        entries.firstOrNull { type in it.key }?.value
}
