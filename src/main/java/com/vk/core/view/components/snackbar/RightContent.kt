/*
 * Closed set of right-side snackbar content: an icon action whose constructor values override the
 * IconDescriptor defaults, or a text action holding a label and a callback that receives the core
 * snackbar.
 */
package com.vk.core.view.components.snackbar

import android.util.Size
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.vk.core.snackbar.Snackbar as CoreSnackbar

public sealed interface RightContent {

    public class IconAction(
        @DrawableRes public override val icon: Int,
        @AttrRes public override val tint: Int? = null,
        public override val size: Size? = null,
        public override val description: String? = null,
    ) : RightContent, IconDescriptor

    public class TextAction : RightContent {
        public var text: String? = null

        public var action: ((snackbar: CoreSnackbar) -> Unit)? = null
    }
}
