package norsatia

import lz.PlayerInfo
import n00.PlayerSnapshot

object PlayerStateMapper {

    /**
     * Argument order must match the PlayerSnapshot constructor, with loadState first. The p()
     * value is passed in its string form.
     */
    fun toPlayerState(playerInfo: PlayerInfo, loadState: Int) = PlayerSnapshot(
        loadState,
        playerInfo.b(),
        playerInfo.v(),
        playerInfo.x(),
        playerInfo.t(),
        playerInfo.B(),
        playerInfo.p().toString(),
        playerInfo.f(),
        playerInfo.k(),
        playerInfo.m(),
        playerInfo.n(),
        playerInfo.F(),
        playerInfo.q(),
        playerInfo.d(),
        playerInfo.w(),
        playerInfo.u(),
        playerInfo.c(),
        playerInfo.A(),
        playerInfo.E(),
        playerInfo.h(),
        playerInfo.D(),
        playerInfo.e(),
    )
}
