/*
 * Marks a TvUrl as invalid exactly when its isNotEmpty flag is false.
 */
package tv

import com.vk.tv.domain.model.TvUrl

val TvUrl.isInvalidUrl: Boolean
    get() = !isNotEmpty
