package reef.model

import reef.info.ReefTrackInfo

/** The Wi-Fi networks seen by the last scan. */
data class ReefTrackList(
    val tracks: List<ReefTrackInfo>,
) {
    fun withTracks(tracks: List<ReefTrackInfo>): ReefTrackList = copy(tracks = tracks)
}
