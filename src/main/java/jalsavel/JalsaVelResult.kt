package jalsavel

/** What a silent sign-in ([authbridge.JalsaVelProvider.authorize]) ended with. */
object JalsaVelResult {
    sealed class Outcome {
        data class Success(val accessToken: String, val userId: Long) : Outcome()

        data class Failure(val errorMessage: String?) : Outcome()
    }
}
