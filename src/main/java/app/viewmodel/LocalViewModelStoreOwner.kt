package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object LocalViewModelStoreOwner {
    @JvmField
    val LocalStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    public val current: ViewModelStoreOwner?
        @Composable
        get() {
            val value = LocalStoreOwner.current
            if (value != null) return value
            // When no owner was provided, the owner found from the current view is returned.
            // That result may still be null.
            return LocalView.current.findViewTreeViewModelStoreOwner()
        }
}
