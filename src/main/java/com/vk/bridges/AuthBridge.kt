package com.vk.bridges

/**
 * The bridge to the signed-in profile: logout and the session's credentials go through it.
 */
fun authBridge(): CurrentProfile = CurrentProfileHolder.get()
