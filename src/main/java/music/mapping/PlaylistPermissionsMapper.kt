package music.mapping

import com.vk.api.generated.audio.dto.AudioPlaylistPermissionsDto
import com.vk.dto.music.PlaylistPermissions

object PlaylistPermissionsMapper {
    /**
     * A permission missing from the response is treated as denied.
     */
    fun toPlaylistPermissions(dto: AudioPlaylistPermissionsDto): PlaylistPermissions =
        PlaylistPermissions(
            addAudios = dto.e() ?: false,
            deleteAudiosInside = dto.c() ?: false,
            editAudiosOrder = dto.d() ?: false,
            toggleComments = dto.i() ?: false,
            editDescription = dto.a() ?: false,
            editTitle = dto.b() ?: false,
            share = dto.f() ?: false,
        )
}
