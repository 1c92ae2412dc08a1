package com.vk.bridges

/** The video bridge the app registered in AccountSettingsHolder. */
fun getVideoBridge(): VideoBridge = AccountSettingsHolder.get()
