package com.vk.auth.commonerror

/**
 * A presenter whose calls' common errors are shown by its [CommonErrorView].
 */
interface CommonErrorPresenter
