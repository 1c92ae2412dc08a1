package com.vk.dratavan.ui

/**
 * The presenter of a progress view (see SmoothProgressBar); it declares no members of its own.
 */
interface ProgressPresenter
