/*
 * One-shot screen outcomes that the presenter's reduce places in the state's effects list.
 */
package com.vk.tv.features.auth.entersmscode

sealed interface TvEnterSmsCodeScenario {

    data object ShowCodeContent : TvEnterSmsCodeScenario

    data object CloseAuthScenario : TvEnterSmsCodeScenario

    data object ShowConfirmContent : TvEnterSmsCodeScenario
}
