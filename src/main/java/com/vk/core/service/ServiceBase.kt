package com.vk.core.service

import android.app.Service

/**
 * Base of the classes that stand for the service [S] where that service is not run: they are
 * typed by the service they stand for and add their own members.
 */
abstract class ServiceBase<S : Service>
