/*
 * Fills a caller-supplied map, keyed by action type, by handing each spec object to the registry
 * that DialogActionsListView.registry() returns, fetching the registry afresh for every call.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionType

// Registers every action spec into the map; the call order defines the map's order.
internal object ActionSpecRegistrar : (LinkedHashMap<ActionType, DialogActionsListView.ActionBuilder>) -> Unit {
    override fun invoke(map: LinkedHashMap<ActionType, DialogActionsListView.ActionBuilder>) {
        DialogActionsListView.registry().register(map, ActionSpecA)
        DialogActionsListView.registry().register(map, ActionSpecI)
        DialogActionsListView.registry().register(map, ActionSpecJ)
        DialogActionsListView.registry().register(map, ActionSpecK)
        DialogActionsListView.registry().register(map, ActionSpecL)
        DialogActionsListView.registry().register(map, ActionSpecM)
        DialogActionsListView.registry().register(map, ActionSpecN)
        DialogActionsListView.registry().register(map, ActionSpecO)
        DialogActionsListView.registry().register(map, ActionSpecP)
        DialogActionsListView.registry().register(map, ActionSpecB)
        DialogActionsListView.registry().register(map, ActionSpecC)
        DialogActionsListView.registry().register(map, ActionSpecD)
        DialogActionsListView.registry().register(map, ActionSpecE)
        DialogActionsListView.registry().register(map, ActionSpecF)
        DialogActionsListView.registry().register(map, ActionSpecG)
        DialogActionsListView.registry().register(map, ActionSpecH)
    }
}
