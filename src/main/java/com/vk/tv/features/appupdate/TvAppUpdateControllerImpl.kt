package com.vk.tv.features.appupdate

import android.content.Context
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.features.appupdate.domain.TvAppUpdateConfigParser

/**
 * The app-update controller of the application, reading its config through [configParser].
 */
class TvAppUpdateControllerImpl(
    private val applicationContext: Context,
    private val configParser: TvAppUpdateConfigParser,
    private val authBridge: TvAuthBridge,
) : TvAppUpdateController
