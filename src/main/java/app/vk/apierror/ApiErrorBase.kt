/*
 * Base for API error models: a message plus the view type to show it with.
 */
package app.vk.apierror

import com.vk.api.sdk.exceptions.ApiErrorViewType

open class ApiErrorBase(
    val message: String,
    val viewType: ApiErrorViewType,
)
