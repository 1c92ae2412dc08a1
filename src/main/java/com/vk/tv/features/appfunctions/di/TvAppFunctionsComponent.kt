/*
 * Declares an unscoped DI component that gives consumers the internal app-functions controller.
 */
package com.vk.tv.features.appfunctions.di

import com.vk.di.component.DiUnscopedComponent
import com.vk.tv.features.appfunctions.TvAppFunctionsControllerInternal

interface TvAppFunctionsComponent : DiUnscopedComponent {
    val tvAppFunctionsController: TvAppFunctionsControllerInternal
}
