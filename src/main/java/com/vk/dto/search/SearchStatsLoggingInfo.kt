/*
 * Holds the details of a search result for statistics and writes them to, and reads them back
 * from, a Serializer stream in one fixed field order. The two enum fields are stored as their
 * constant names. On read, each name is mapped back to a constant, and a name that matches no
 * constant falls back to a default. buildClickItem turns the stored result and an optional action
 * into a TypeClick event.
 */
package com.vk.dto.search

import com.vk.core.serialize.Serializer
import com.vk.stat.scheme.SchemeStat.EventItem
import com.vk.stat.scheme.SchemeStat.TypeClick
import com.vk.stat.scheme.MobileOfficialAppsSearchStat.TypeSearchClickItem
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

class SearchStatsLoggingInfo(
    val itemId: String?,
    val position: Int,
    val type: EventItem.Type,
    val timestamp: Long,
    val refItemId: String?,
    val refScreen: EventScreen
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<SearchStatsLoggingInfo> = object : Serializer.Creator<SearchStatsLoggingInfo> {
            override fun createFromSerializer(serializer: Serializer): SearchStatsLoggingInfo {
                // Reads the fields in exactly the order serializeTo writes them. A change on one
                // side must be mirrored on the other, or every later field is read from the wrong
                // place.
                return SearchStatsLoggingInfo(
                    itemId = serializer.readString(),
                    position = serializer.readInt(),
                    type = itemTypeOf(serializer.readString().orEmpty()),
                    timestamp = serializer.readLong(),
                    refItemId = serializer.readString(),
                    refScreen = screenOf(serializer.readString().orEmpty())
                )
            }

            override fun newArray(size: Int): Array<SearchStatsLoggingInfo?> = arrayOfNulls(size)
        }

        private fun itemTypeOf(name: String): EventItem.Type {
            // valueOf throws for any name with no matching constant, and runCatching turns that
            // into the default, so both "" and an unknown name give CLICK_ITEM.
            return runCatching { EventItem.Type.valueOf(name) }.getOrDefault(EventItem.Type.CLICK_ITEM)
        }

        private fun screenOf(name: String): EventScreen {
            // Uses the same fallback as itemTypeOf: an empty or unknown name gives NOWHERE.
            return runCatching { EventScreen.valueOf(name) }.getOrDefault(EventScreen.NOWHERE)
        }
    }

    /** The track code of the search result the video was opened from: its item id. */
    fun getTrackCode(): String? = itemId

    /** A click of [action] (none when null) on the search result, with its place and the screen it was shown on. */
    fun buildClickItem(action: TypeSearchClickItem.Action?): TypeClick = TypeClick.create(
        EventItem(type, trackCode = itemId),
        searchClickItem = action?.let { TypeSearchClickItem(it, blockPosition = position, refScreen = refScreen) },
    )

    /**
     * The order is itemId, position, type name, timestamp, refItemId, refScreen name, and the
     * CREATOR reads it back in that same order.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(itemId)
        serializer.writeInt(position)
        serializer.writeString(type.name)
        serializer.writeLong(timestamp)
        serializer.writeString(refItemId)
        serializer.writeString(refScreen.name)
    }
}
