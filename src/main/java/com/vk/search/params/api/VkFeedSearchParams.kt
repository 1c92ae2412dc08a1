/*
 * Holds the feed search's settings: an option flag and a sort order. They are written to a
 * Serializer and read back in the same order, the boolean first and then the sort type's ordinal.
 */
package com.vk.search.params.api

import com.vk.core.serialize.Serializer

/**
 * The feed search's filters: how results are sorted and the one option the sheet offers.
 */
class VkFeedSearchParams() : SearchParams {

    /**
     * Instances are stored by ordinal, so reordering these constants changes what stored values
     * mean.
     */
    enum class SortType { RELEVANT, DATE }

    private var optionChecked = false
    private var sortType = SortType.RELEVANT

    constructor(s: Serializer) : this() {
        optionChecked = s.readBoolean()
        // An ordinal outside 0..1 makes this array lookup throw.
        sortType = SortType.values()[s.readInt()]
    }

    fun isOptionChecked(): Boolean = optionChecked

    fun setOptionChecked(checked: Boolean) {
        optionChecked = checked
    }

    fun getSortType(): SortType = sortType

    fun setSortType(type: SortType) {
        sortType = type
    }

    override fun serializeTo(s: Serializer) {
        s.writeBoolean(optionChecked)
        s.writeInt(sortType.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<VkFeedSearchParams> {
            override fun createFromSerializer(s: Serializer): VkFeedSearchParams = VkFeedSearchParams(s)

            override fun newArray(size: Int): Array<VkFeedSearchParams?> = arrayOfNulls(size)
        }
    }
}
