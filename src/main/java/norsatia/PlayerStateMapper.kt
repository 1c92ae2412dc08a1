/*
 * Copies the fields of a PlayerInfo, together with a load state, into a PlayerSnapshot, so that
 * NorsaTiaListener can send HTTP response details to Reef as a ResponseEvent.
 */
package norsatia

import metrics.PlayerInfo
import com.vk.elsalio.dto.PlayerSnapshot

/**
 * Holds no state; each toPlayerState call reads each PlayerInfo accessor once, in constructor
 * order.
 */
object PlayerStateMapper {

    /**
     * Argument order must match the PlayerSnapshot constructor, with loadState first. The protocol()
     * value is passed in its string form.
     */
    fun toPlayerState(playerInfo: PlayerInfo, loadState: Int) = PlayerSnapshot(
        loadState,
        playerInfo.url(),
        playerInfo.host(),
        playerInfo.code(),
        playerInfo.streamSize(),
        playerInfo.mediaSize(),
        playerInfo.protocol().toString(),
        playerInfo.immediatelyInMem(),
        playerInfo.attempt(),
        playerInfo.source(),
        playerInfo.processedBy(),
        playerInfo.initiator(),
        playerInfo.timeStartMs(),
        playerInfo.totalTime(),
        playerInfo.isCached(),
        playerInfo.isRedirected(),
        playerInfo.dnsTime(),
        playerInfo.totalMemBlocks(),
        playerInfo.memoryManagerErrorCode(),
        playerInfo.serverAddress(),
        playerInfo.isRefreshed(),
        playerInfo.requestMethod(),
    )
}
