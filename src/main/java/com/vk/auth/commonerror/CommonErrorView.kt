package com.vk.auth.commonerror

/**
 * A sign-in screen that shows the common errors (network, server, unknown) of the calls it makes.
 */
interface CommonErrorView
