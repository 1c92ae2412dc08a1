package com.vk.auth.commonerror

import android.content.Context

/**
 * A sign-in screen that shows the common errors (network, server, unknown) of the calls it makes.
 */
interface CommonErrorView {

    companion object {
        /** The error view of a holder that has no screen of its own, such as a manager. */
        operator fun invoke(context: Context): CommonErrorView = object : CommonErrorView {}
    }
}
