package toggles

import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the manager's toggles are loaded: the current answer first, then one after each update.
 */
fun observeTogglesLoaded(manager: ToggleManager): Observable<Boolean> =
    manager.updates.updates
        .map { manager.syncState == ToggleManager.Sync.Done }
        .startWithItem(manager.syncState == ToggleManager.Sync.Done)
