/*
 * Orders channel programmes by ascending startAt, so sorting puts the earliest-starting programme
 * first.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.channel.TvChannelProgram

class ProgrammeStartComparator : Comparator<TvChannelProgram> {
    override fun compare(a: TvChannelProgram, b: TvChannelProgram): Int = compareValues(a.startAt, b.startAt)
}
