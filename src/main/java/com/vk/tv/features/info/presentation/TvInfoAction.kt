/*
 * User and lifecycle actions for the info screen, which TvInfoViewModel handles.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.data.MviAction

internal sealed class TvInfoAction : MviAction {

    object PrimaryAction : TvInfoAction()

    object SecondaryAction : TvInfoAction()

    object LoadAction : TvInfoAction()
}
