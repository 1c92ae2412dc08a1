/*
 * Orders programmes by startAt, earliest first, with equal start times comparing as 0.
 */
package com.vk.tv.domain.model.channel

import java.util.Comparator

internal class StartTimeComparator : Comparator<TvChannelProgram> {
    override fun compare(o1: TvChannelProgram, o2: TvChannelProgram): Int {
        return compareValues(o1.startAt, o2.startAt)
    }
}
