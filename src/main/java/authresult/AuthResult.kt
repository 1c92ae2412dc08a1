package authresult

/** How a sign-in a screen started ended; a failure carries the text to show the user. */
sealed class AuthResult {
    class Failure(val errorText: String) : AuthResult()
}
