package lifecycleeffects

import androidx.compose.runtime.Composable
import com.vk.tv.presentation.common.compose.lifecycle.TvFragmentLifecycleEffect
import screenlifecycle.ScreenLifecycle

/**
 * Calls onPause and onResume when the screen pauses and resumes.
 */
@Composable
fun LifecycleEffect(
    lifecycle: ScreenLifecycle,
    onPause: () -> Unit,
    onResume: () -> Unit,
) = TvFragmentLifecycleEffect(onPause, onResume, lifecycle)
