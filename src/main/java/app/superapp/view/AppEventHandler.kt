/*
 * Receives mini-app events: permission checks, order-access checks and requests, and level and
 * score updates, plus state save, restore and reset hooks that have empty default bodies.
 */
package app.superapp.view

import android.os.Bundle
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.internal.bridges.js.features.OrderBoxFeature.OrderInfo

interface AppEventHandler {

    fun onAppPermission(app: WebApiApplication, permission: String)

    fun onCheckAccess(app: WebApiApplication, order: OrderInfo)

    fun onCreateState(outState: Bundle?) {}

    fun onReset() {}

    fun onRestoreState(savedInstanceState: Bundle?) {}

    fun onRequestAccess(app: WebApiApplication, order: OrderInfo)

    fun onSetLevel(app: WebApiApplication, level: Int)

    fun onSetScore(app: WebApiApplication, score: Int)
}
