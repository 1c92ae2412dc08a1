package com.vk.api.request.core

import com.vk.tv.R

/**
 * String resources of the messages shown for API errors.
 */
object ApiStrings {
    val commonError: Int = R.string.api_error_common
    val networkError: Int = R.string.api_error_network
    val serverError: Int = R.string.api_error_server
    val accessDeniedError: Int = R.string.api_error_access_denied
    val unknownError: Int = R.string.api_error_unknown
    val errorCode103: Int = R.string.api_error_code_103
    val errorCode129: Int = R.string.api_error_code_129
    val errorCode300: Int = R.string.api_error_code_300
    val errorCode800: Int = R.string.api_error_code_800
    val errorCode953: Int = R.string.api_error_code_953
    val errorCode5800: Int = R.string.api_error_code_5800
}
