package com.vk.superapp.api.states

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How one sign-in attempt names the user: a login with its password, or a session id (sid) the
 * server handed out once the phone was confirmed, with that phone. The auth requests take it as
 * it is; it is built only through the factories below.
 */
@Parcelize
class VkAuthState private constructor(
    val kind: Kind,
    val login: String?,
    val password: String?,
    val sid: String?,
    val needSave: Boolean,
) : Parcelable {

    enum class Kind {
        LOGIN,
        SID,
        PHONE_SID,
    }

    companion object e {

        /** Login (phone or email) with the typed password, inside the session [sid]. */
        @JvmStatic
        fun byLogin(login: String, password: String, sid: String?): VkAuthState =
            VkAuthState(Kind.LOGIN, login, password, sid, needSave = true)

        /** The session [sid] of a confirmed phone, no password. */
        @JvmStatic
        fun bySid(sid: String, phone: String?, needSave: Boolean): VkAuthState =
            VkAuthState(Kind.SID, phone, null, sid, needSave)

        /** An existing profile entered by its phone and session [sid], the password skipped. */
        @JvmStatic
        fun byPhoneSid(sid: String, phone: String, needSave: Boolean): VkAuthState =
            VkAuthState(Kind.PHONE_SID, phone, null, sid, needSave)

        /** The sid of a confirmed phone: [byPhoneSid] when [byPhone] is set, else [bySid]. */
        @JvmStatic
        fun e(sid: String, phone: String, needSave: Boolean, byPhone: Boolean): VkAuthState =
            if (byPhone) byPhoneSid(sid, phone, needSave) else bySid(sid, phone, needSave)
    }
}
