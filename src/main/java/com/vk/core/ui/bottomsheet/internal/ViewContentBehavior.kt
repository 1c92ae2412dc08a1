package com.vk.core.ui.bottomsheet.internal

import android.view.View

/**
 * A sheet whose content is the plain [view] (no list to scroll).
 */
class ViewContentBehavior(val view: View)
