/*
 * The agreement screen's only user intent: a request to close it.
 */
package com.vk.tv.features.agreement.presentation

import com.vk.mvi.core.data.MviAction

internal sealed interface TvAgreementAction : MviAction {
    object CloseAction : TvAgreementAction
}
