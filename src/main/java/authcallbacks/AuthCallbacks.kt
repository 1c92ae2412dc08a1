package authcallbacks

import authresult.AuthResult

/** What a screen does when the sign-in it started fails. */
class AuthCallbacks(
    val onFailAuth: (AuthResult.Failure) -> Unit = {}
)
