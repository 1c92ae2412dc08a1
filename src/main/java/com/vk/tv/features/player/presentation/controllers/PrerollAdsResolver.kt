/*
 * Refreshes the active channel's programme list from the response and finds the programme airing
 * now. It then either sends that programme's preroll ad to the valvoro ads controller or calls the
 * fallback. Ad data is read first from the stored stream timings and then from the programme's own
 * sdkInternalData. The fallback runs whenever no current programme or no ad data is found.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.tv.domain.model.channel.TvChannel
import com.vk.tv.domain.model.channel.TvProgrammesWithAds
import com.vk.tv.domain.model.channel.ValvoroAdsInternalData
import com.vk.tv.features.player.presentation.PlayerPatch
import com.vk.tv.features.player.presentation.ads.valvoro.ValvoroAdsCommand

import streams.streamKey

class PrerollAdsResolver(
    private val controller: TvPlayerStreamController,
    private val response: TvProgrammesWithAds,
    private val fallback: () -> Unit,
    private val mustaches: Map<String, String>?,
) {
    suspend fun resolve() {
            // The list is written to by index further down, so getMediaItems must return a mutable
            // list.
            val mediaItems = TvPlayerStreamController.getMediaItems(controller)
            // The active channel is the first TvChannel whose stream key equals the key of the
            // live offset position; items of other types are skipped.
            val activeStream =
                mediaItems.filterIsInstance<TvChannel>()
                    .firstOrNull { streamKey(it.stream) == streamKey(controller.liveOffsetPosition()) }

            // An empty programmes list leaves the channel as it is, so its existing programs are
            // not replaced with nothing.
            if (activeStream != null && response.programmes.isNotEmpty()) {
                val index = mediaItems.indexOf(activeStream)
                val updatedStream =
                    activeStream.copy(
                        programs = response.programmes,
                    )

                controller.applyPatch(PlayerPatch.ChannelUpdated(updatedStream))
                mediaItems[index] = updatedStream
            }

            // Find currently playing programme
            val activeProgramme =
                response.programmes.sortedWith(ProgrammeStartComparator()).firstOrNull { programme ->
                    val now = System.currentTimeMillis()
                    // A programme is current when now lies in [startAt, stopAt). Because the list
                    // is sorted by start, the earliest-starting match wins: with A 1000–2000 and B
                    // 1500–3000 at now 1800, A is chosen.
                    programme.startAt <= now && programme.stopAt > now
                }

            // Ad data is found only while isMidrollDueFor is true. The stored PREROLL entry is
            // tried first, and the programme's own PREROLL entry only when mustaches is non-null
            // and non-empty.
            if (activeProgramme != null) {
                // Try to get stored preroll data
                val storedAdData =
                    TvPlayerStreamController.getStreamTimings(controller).findAdData(
                        activeProgramme.id,
                        ValvoroAdsInternalData.AdPosition.PREROLL,
                    ).takeIf { TvPlayerStreamController.isMidrollDueFor(controller) }
                        ?: if (TvPlayerStreamController.isMidrollDueFor(controller) && !mustaches.isNullOrEmpty()) {
                            activeProgramme.sdkInternalData?.find { it.position == ValvoroAdsInternalData.AdPosition.PREROLL }
                        } else {
                            null
                        }

                if (storedAdData != null) {
                    // Create request with macro replacements
                    val tvRequest =
                        TvPlayerStreamController.createValvoroRequestStatic(
                            controller,
                            activeProgramme.id.toString(),
                            ValvoroAdsInternalData.AdPosition.PREROLL,
                        )
                    // When the replacement maps are merged, keys from the request's mustaches
                    // override same-named keys from the constructor map.
                    TvPlayerStreamController.getValvoroAdsController(controller).handle(
                        ValvoroAdsCommand.Show(
                            data = storedAdData,
                            replacements = (mustaches ?: emptyMap()) + tvRequest.getMustaches(),
                            vpaid = tvRequest.getVpaid(),
                        ),
                    )
                } else {
                    fallback()
                }
            } else {
                // No active programme found
                fallback()
            }
    }
}
