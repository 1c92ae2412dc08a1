package com.vk.movika.sdk.base.ui

/**
 * The player's state while its manifest is still loading, as DefaultStateFactory builds it.
 */
internal class LoadingProps
