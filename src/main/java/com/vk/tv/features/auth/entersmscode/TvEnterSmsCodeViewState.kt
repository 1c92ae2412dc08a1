/*
 * Data-free view state that the presenter's createInitialViewState returns.
 */
package com.vk.tv.features.auth.entersmscode

import app.contracts.Action2

internal object TvEnterSmsCodeViewState : Action2
