/*
 * Converts the API permissions object into a PlaylistPermissions, treating each missing flag as
 * false, so a permission is granted only when the response sets it to true.
 */
package music.mapping

import com.vk.api.generated.audio.dto.AudioPlaylistPermissionsDto
import com.vk.dto.music.PlaylistPermissions

object PlaylistPermissionsMapper {
    fun toPlaylistPermissions(dto: AudioPlaylistPermissionsDto): PlaylistPermissions =
        PlaylistPermissions(
            addAudios = dto.addAudios ?: false,
            deleteAudiosInside = dto.deleteAudiosInside ?: false,
            editAudiosOrder = dto.editAudiosOrder ?: false,
            toggleComments = dto.toggleComments ?: false,
            editDescription = dto.editDescription ?: false,
            editTitle = dto.editTitle ?: false,
            share = dto.share ?: false,
        )
}
