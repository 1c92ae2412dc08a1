/*
 * Builds the text-to-speech part of an article: the TTS DTO's meta becomes a track meta record,
 * and its URL, stream id and streaming flag become playback info. The meta's album is read twice,
 * once into an AlbumLink with a thumbnail and once for the ids in ArticleTtsInfo, so a missing
 * album gives a null link plus a zero album id and UserId.DEFAULT owner.
 */
package app.article

import android.net.Uri
import android.util.SparseArray
import com.vk.api.generated.audio.dto.AudioAudioAlbumDto
import com.vk.api.generated.audio.dto.AudioPhotoDto
import com.vk.api.generated.jalvidex.dto.JalvidexTtsDto
import com.vk.api.generated.jalvidex.dto.JalvidexTtsMetaDto
import com.vk.dto.articles.ArticleTts
import com.vk.dto.common.id.UserId
import com.vk.dto.music.AlbumLink
import com.vk.dto.music.Thumb
import com.vk.dto.music.article.ArticleTtsInfo
import com.vk.dto.music.playlist.JalvidexTrackMeta

object TtsMapper {

    fun toArticleTts(dto: JalvidexTtsDto): ArticleTts =
        ArticleTts(
            trackMeta = toTrackMeta(dto.meta),
            audioInfo = toTtsInfo(dto, dto.meta.album)
        )

    fun toTrackMeta(dto: JalvidexTtsMetaDto): JalvidexTrackMeta {
        val link = toAlbumLink(dto.album)
        // Positional constructor; only owner, title, duration, clear-text length and album link
        // come from the DTO, every other argument is a fixed constant, and a null duration becomes
        // 0.
        return JalvidexTrackMeta(
            dto.ownerId, 0, null, 0L, dto.title, null,
            dto.duration ?: 0, dto.lengthOfClearText, link, 19, false, null, null, 0L, false,
            false, false, false, null, null
        )
    }

    /**
     * A null url or stream id becomes an empty string instead of null, and a missing streaming
     * flag is false.
     */
    fun toTtsInfo(dto: JalvidexTtsDto, album: AudioAudioAlbumDto?): ArticleTtsInfo =
        ArticleTtsInfo(
            album?.id ?: 0,
            album?.ownerId ?: UserId.DEFAULT,
            dto.url.orEmpty(),
            dto.streamId.orEmpty(),
            dto.supportStreaming ?: false
        )

    fun toAlbumLink(album: AudioAudioAlbumDto?): AlbumLink? =
        album?.let { albumDto ->
            val thumb = toThumb(albumDto.thumb)
            AlbumLink(
                albumDto.id,
                albumDto.ownerId,
                albumDto.accessKey,
                albumDto.title,
                thumb
            )
        }

    fun parseUri(url: String?): Uri? = url?.let { Uri.parse(url) }

    /**
     * Width is passed before height, the reverse of the order they are read in.
     */
    fun toThumb(photoDto: AudioPhotoDto?): Thumb? =
        photoDto?.let { photo ->
            val photoId = photo.id
            val photoHeight = photo.height
            val photoWidth = photo.width
            Thumb(
                photoId,
                photoWidth,
                photoHeight,
                SparseArray<Uri>().apply {
                    // Each size URL that is present is stored under the number in its field name,
                    // for example photo68 under key 68, and absent ones are skipped, so the array
                    // may end up empty; adding keys in ascending order keeps SparseArray.append on
                    // its cheap append-at-end path.
                    parseUri(photo.photo34)?.let { photo34 -> append(34, photo34) }
                    parseUri(photo.photo68)?.let { photo68 -> append(68, photo68) }
                    parseUri(photo.photo135)?.let { photo135 -> append(135, photo135) }
                    parseUri(photo.photo270)?.let { photo270 -> append(270, photo270) }
                    parseUri(photo.photo300)?.let { photo300 -> append(300, photo300) }
                    parseUri(photo.photo600)?.let { photo600 -> append(600, photo600) }
                    parseUri(photo.photo1200)?.let { photo1200 -> append(1200, photo1200) }
                }
            )
        }
}
