package com.vk.tv.features.appupdate

/**
 * The app-update controller that TvAppUpdateComponent hands out.
 */
interface TvAppUpdateController
