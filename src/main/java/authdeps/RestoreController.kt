package authdeps

/**
 * The restore configuration of an auth presenter; defaultInstance stands in when AuthConfig gives
 * none.
 */
class RestoreController {
    companion object {
        val defaultInstance = RestoreController()
    }
}
