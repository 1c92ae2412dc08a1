/*
 * Marks where a playlist's items come from: local, remote or unspecified.
 */
package app.playlist

interface PlaylistSource {
    object LocalSource : PlaylistSource

    object RemoteSource : PlaylistSource

    object UnspecifiedSource : PlaylistSource
}
