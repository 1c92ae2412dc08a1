package app.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.t0_2
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.y0_2

object LocalViewModelStoreOwner {
    @JvmField
    val LocalStoreOwner = compositionLocalOf<ViewModelStoreOwner?> { null }

    public val current: ViewModelStoreOwner?
        @Composable
        get() {
            val value = LocalStoreOwner.current
            if (value != null) return value
            // When no owner was provided, the result of y0_2.a on t0_2.k().current is returned.
            // That result may still be null.
            return y0_2.a(t0_2.k().current)
        }
}
