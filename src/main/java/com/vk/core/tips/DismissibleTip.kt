package com.vk.core.tips

import com.vk.core.util.Dismissible

/** A tip that can be dismissed */
interface DismissibleTip : Dismissible
