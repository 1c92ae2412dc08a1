/*
 * Negates TvUrl.isValid, so true marks a string that fails it.
 */
package tv.model.util

import com.vk.tv.domain.model.TvUrl

fun isInvalidUrl(url: String): Boolean {
    return !TvUrl.isValid(url)
}
