/*
 * An API error model that carries value, hint and extra strings beside the base fields.
 */
package app.vk.apierror

import com.vk.api.sdk.exceptions.ApiErrorViewType

class ApiErrorWithStrings(
    message: String,
    viewType: ApiErrorViewType,
    val value: String,
    private val hint: String,
    val extra: String
) : ApiErrorBase(message, viewType)
