package playlist

/**
 * Says whether privacy settings disable or hide a playlist.
 */
internal abstract class PrivacyPolicy {

    abstract fun isDisabledByPrivacy(): Boolean

    abstract fun isHiddenByPrivacy(): Boolean
}
