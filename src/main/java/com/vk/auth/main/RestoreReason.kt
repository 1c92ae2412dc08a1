package com.vk.auth.main

/**
 * Why the restore screen opens.
 */
sealed class RestoreReason {

    /** The user forgot the password of [login] during the auth session [sid]. */
    data class ForgetPassword(val login: String?, val sid: String?) : RestoreReason()
}
