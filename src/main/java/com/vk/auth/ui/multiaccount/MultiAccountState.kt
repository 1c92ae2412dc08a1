package com.vk.auth.ui.multiaccount

/**
 * One complete state of the multi-account screen, handed to MultiAccountStateHolder.setState.
 */
class MultiAccountState
