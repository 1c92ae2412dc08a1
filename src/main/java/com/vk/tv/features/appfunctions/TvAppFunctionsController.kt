package com.vk.tv.features.appfunctions

/**
 * The app-functions controller that TvAppFunctionsComponentImpl builds.
 */
class TvAppFunctionsController : TvAppFunctionsControllerInternal
