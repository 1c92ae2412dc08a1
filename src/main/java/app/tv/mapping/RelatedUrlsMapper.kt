/*
 * Builds the related-user URLs from a multiaccount response. It first gathers photo URLs from
 * entries keyed "edit" into a size-to-URL map, then scans the URL entries for three keys. It
 * returns a result only once all three hold a value.
 */
package app.tv.mapping

import com.vk.api.generated.multiaccount.dto.MultiaccountGetRelatedUserUrlsResponseDto
import com.vk.tv.features.auth.profile.data.RelatedUserUrls

class RelatedUrlsMapper(private val response: MultiaccountGetRelatedUserUrlsResponseDto?) {

    fun toRelatedUserUrls(): RelatedUserUrls? {
        val response = response ?: return null

        val photoUrls = mutableMapOf<Int, String>()
        response.photoUrls.orEmpty()
            .filter { it.key == "edit" }
            .forEach { dto ->
                val size = dto.size
                val url = dto.url
                // Entries missing a size or a URL are skipped, and a later entry with the same
                // size replaces an earlier one.
                if (size != null && url != null) {
                    photoUrls[size] = url
                }
            }

        var addUrl: String? = null
        var forgotPinCodeUrl: String? = null
        var recoverPinCodeUrl: String? = null
        for (dto in response.urls.orEmpty()) {
            // A repeated key overwrites the earlier URL, and an entry whose url is null clears it
            // again.
            when (dto.key) {
                "vkvideo_forgot_pincode" -> forgotPinCodeUrl = dto.url
                "vkvideo_recover_pincode" -> recoverPinCodeUrl = dto.url
                "add" -> addUrl = dto.url
            }
            // Stops as soon as all three urls are known
            if (addUrl != null && forgotPinCodeUrl != null && recoverPinCodeUrl != null) {
                return RelatedUserUrls(
                    createProfileUrl = addUrl,
                    forgotPincode = forgotPinCodeUrl,
                    recoverPincode = recoverPinCodeUrl,
                    editChildProfileUrls = photoUrls,
                )
            }
        }

        // Null whenever any of the three URLs is still missing at the end, even if photo URLs were
        // found.
        return null
    }

    companion object
}
