package app.auth.callback

import com.vk.auth.api.models.AuthResult

interface AuthCallback {

    /**
     * Successful login callback to clients.
     *
     * @param result Authentication, access token can be taken from here.
     */
    fun onSuccess(result: AuthResult)

    /**
     * Error during authorization.
     *
     * @param e A [Throwable] describing the error.
     */
    fun onError(e: Throwable? = null)

    /**
     * EMPTY ignores both success and error, for callers that need a callback but no reaction.
     */
    companion object {

        /**
         * Empty valid authorization callback.
         */
        val EMPTY: AuthCallback = object : AuthCallback {
            override fun onSuccess(result: AuthResult) {}
            override fun onError(e: Throwable?) {}
        }
    }
}
