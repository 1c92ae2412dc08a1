/*
 * Builds a map from custom variant ids to chapter ids. A video adds a pair only when it has a
 * CUSTOM variant with a payload and some chapter's videoId points at it.
 */
package app.tv.timeline

import com.vk.movika.sdk.base.model.Manifest
import com.vk.movika.sdk.base.model.VideoVariant
import org.json.JSONObject

object ManifestChapterMapper {
    fun mapVariantsToChapters(manifest: Manifest): Map<String, String> {
        return manifest.videos
            .mapNotNull { video ->
                val variant =
                    video.variants.firstOrNull { it.type == VideoVariant.Type.CUSTOM }
                        ?: return@mapNotNull null

                val payload = variant.payload ?: return@mapNotNull null
                // JSONObject throws on a payload that is not valid JSON. Only the text before the
                // first underscore is kept, so "ab_3" becomes "ab", and an id with no underscore
                // is kept whole.
                val id = JSONObject(payload)
                    .optString("id")
                    .substringBefore("_")

                val chapterId = manifest.chapters
                    .firstOrNull { it.videoId == video.id }
                    ?.id
                    ?: return@mapNotNull null

                // When two videos give the same id, toMap keeps the later pair.
                id to chapterId
            }
            .toMap()
    }
}
