package com.vk.tv.features.auth.login.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which variant of the QR login screen is shown; passed to the login screen in its arguments.
 */
@Parcelize
enum class TvLoginScreenType : Parcelable {
    LoginOld,
    LoginNew,
    Registration,
    Approval,
}
