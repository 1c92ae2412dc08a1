/*
 * Compares two toggle snapshots: a null after counts as unchanged, and a null before with a
 * non-null after counts as changed. Otherwise, a differing enabled flag or a differing value
 * counts as a change.
 */
package feature.toggle

import android.text.TextUtils
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager

/**
 * Проверяет, изменился ли доступный feature toggle.
 */
open class ToggleChangeDetector(
    val manager: ToggleManager,
) {
    fun isChanged(
        before: FeatureToggles.Toggle?,
        after: FeatureToggles.Toggle?,
    ): Boolean {
        if (after == null) return false
        if (before == null) return true
        return before.isEnabled() != after.isEnabled() ||
            !TextUtils.equals(before.getValue(), after.getValue())
    }
}
