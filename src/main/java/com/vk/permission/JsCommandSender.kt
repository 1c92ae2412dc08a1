package com.vk.permission

/**
 * Whoever asks for permissions: an activity (ActivityPermissionRequester) or a fragment
 * (FragmentPermissionRequester).
 */
interface JsCommandSender
