/*
 * Declares a DI component scoped by DiScope that exposes the app-update controller.
 */
package com.vk.tv.features.appupdate.di

import com.vk.di.component.DiScopedComponent
import com.vk.tv.features.appupdate.TvAppUpdateController
import discope.DiScope

interface TvAppUpdateComponent : DiScopedComponent<DiScope> {
    val tvAppUpdateController: TvAppUpdateController
}
