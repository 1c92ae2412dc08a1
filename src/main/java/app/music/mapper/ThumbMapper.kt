package app.music.mapper

import android.net.Uri
import android.util.SparseArray
import com.vk.api.generated.audio.dto.AudioPhotoDto
import com.vk.dto.music.Thumb

object ThumbMapper {

    /**
     * Each copy of the cover is keyed by its width, the number in its field name. Keys are
     * appended in ascending order and missing copies add no entry.
     */
    fun toThumb(dto: AudioPhotoDto): Thumb {
        val urls = SparseArray<Uri>()
        dto.photo34?.let { urls.append(34, Uri.parse(it)) }
        dto.photo68?.let { urls.append(68, Uri.parse(it)) }
        dto.photo135?.let { urls.append(135, Uri.parse(it)) }
        dto.photo270?.let { urls.append(270, Uri.parse(it)) }
        dto.photo300?.let { urls.append(300, Uri.parse(it)) }
        dto.photo600?.let { urls.append(600, Uri.parse(it)) }
        dto.photo1200?.let { urls.append(1200, Uri.parse(it)) }
        return Thumb(dto.id, dto.width, dto.height, urls)
    }
}
