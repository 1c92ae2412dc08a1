package com.vk.tv.features.appfunctions

/**
 * The app-functions controller as the DI component hands it out.
 */
interface TvAppFunctionsControllerInternal
