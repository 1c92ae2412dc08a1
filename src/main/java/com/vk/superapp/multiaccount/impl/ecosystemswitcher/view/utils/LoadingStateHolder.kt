/*
 * One process-wide relay of loading events, shared by every view that binds to it.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import loading.LoadingEvent

internal object LoadingStateHolder : BaseStateHolder<LoadingEvent>()
