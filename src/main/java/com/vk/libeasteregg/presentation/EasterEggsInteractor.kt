/*
 * Selects the easter eggs to show on the current screen and loads a chosen egg's popup. loadEggs
 * takes the presenter's cached eggs and keeps each position whose screen name matches the tracked
 * screen and whose time constraints pass, giving one item per egg and position. subscribe requests
 * an egg's popup bound to a lifecycle.
 */
package com.vk.libeasteregg.presentation

import androidx.lifecycle.LifecycleOwner
import com.vk.api.request.rx.RxApiRequest
import com.vk.core.extensions.bindToLifecycle
import com.vk.core.ui.tracking.UiTracking
import com.vk.dto.status.StatusImagePopup
import com.vk.metrics.eventtracking.EventTracking
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import com.vk.utils.time.TimeProvider
import eastereggs.EasterEgg
import eastereggs.EasterEggConstraint
import eastereggs.EasterEggPosition
import io.reactivex.rxjava3.disposables.Disposable
import app.specials.EasterEggPopupRequest
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class EasterEggsInteractor(
    private val presenter: EasterEggPresenter
) {

    fun loadEggs(): List<EasterEggItem> {
        // A disabled toggle yields no items whatever the presenter has cached.
        if (!FeatureToggles.isEnabled(Features.Type.FEATURE_EASTER_EGGS)) return emptyList()
        val currentScreen = UiTracking.instance.eventScreenName
        // A null value is treated as having no eggs.
        val entries = presenter.easterEggsSubject.t1() ?: emptyList()
        val currentItems = entries
            .flatMap { entry ->
                filterItems(
                    egg = entry,
                    currentScreen = currentScreen
                ).map {
                    EasterEggItem(group = entry, variant = it)
                }
            }
        return currentItems
    }

    private fun filterItems(egg: EasterEgg, currentScreen: String): List<EasterEggPosition> {
        return egg
            .positions
            .filter { item ->
                val day = allShown(item)
                // Screen names compare ignoring case.
                val screen = currentScreen.equals(item.screenName, true)
                val canShow = day && screen
                canShow
            }
    }

    private fun allShown(v: EasterEggPosition): Boolean {
        // A position with no constraints shows at any time; otherwise one passing constraint is
        // enough.
        return if (v.constraints.isNullOrEmpty()) {
            true
        } else {
            v.constraints!!.any { con ->
                isShownToday(con)
            }
        }
    }

    // True when the current time of day (local unless the constraint is in UTC) lies in the constraint's window
    private fun isShownToday(constraint: EasterEggConstraint): Boolean {
        // Constraints of any other type never pass.
        if (constraint.type != "show_on_time_daily") return false
        val currentTime = TimeProvider.currentTimeMillis()
        val offset = TimeZone.getDefault().getOffset(currentTime)
        val now = if (constraint.isUtc) currentTime else currentTime + offset
        val currentSeconds = now / 1000
        // Holds 86400, the seconds in one day.
        val currentMillis = TimeUnit.SECONDS.convert(1, TimeUnit.DAYS)
        // Seconds since midnight, e.g. 34200 at 09:30.
        val currentDay = currentSeconds % currentMillis
        val timeRange = constraint.startTime..constraint.endTime
        val start = timeRange.first
        val end = timeRange.last
        val day1 = currentDay in start..end
        // Also matches windows that run past midnight: with start 82800 and end 90000, 00:30 gives
        // 1800, and 1800 + 86400 = 88200 falls in the window. A start above end leaves an empty
        // range, so nothing matches.
        val day2 = currentDay + currentMillis in start..end
        val day = day1 || day2
        return day
    }

    fun subscribe(
        egg: EasterEgg,
        owner: LifecycleOwner,
        apply: (StatusImagePopup) -> Unit
    ): Disposable {
        return RxApiRequest
            .toObservable(EasterEggPopupRequest(egg.id))
            .P0(
                {
                    apply(it)
                },
                {
                    EventTracking.errorLogger.logError(it)
                }
            )
            .bindToLifecycle(owner)
    }

    class EasterEggItem(
        val group: EasterEgg,
        val variant: EasterEggPosition
    )
}
