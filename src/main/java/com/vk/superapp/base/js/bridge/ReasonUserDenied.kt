/*
 * Error payload defaulting to code 4 and "User denied"; callers can override both values through
 * the constructor.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName

data class ReasonUserDenied(
    @SerializedName("error_code")
    private val errorCode: Int = 4,
    @SerializedName("error_reason")
    private val errorReason: String = "User denied"
) // (действие было отклонено пользователем)
