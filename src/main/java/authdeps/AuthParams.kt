package authdeps

/**
 * The parameters an auth fragment was opened with (BaseAuthFragment.authParams).
 */
class AuthParams
