package com.vk.auth.commonerror

/**
 * What handles the common errors of the sign-in calls for a screen.
 */
interface CommonErrorHandler
