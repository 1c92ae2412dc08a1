/*
 * Action relay for switcher buttons, with its own subject per instance.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.SwitcherAction

internal class ButtonsStateHolder : BaseStateHolder<SwitcherAction>()
