package com.vk.superapp.base.js.bridge

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * Code 4; both defaults apply, so ReasonUserDenied() needs no arguments.
 */
data class ReasonUserDenied(
    @ApiFieldName("error_code")
    private val errorCode: Int = 4,
    @ApiFieldName("error_reason")
    private val errorReason: String = "User denied"
) // (действие было отклонено пользователем)
