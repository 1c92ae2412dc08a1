/*
 * Passes fifteen action configurators, one at a time, to Registry.register, together with the
 * caller's map and the result of DialogActionsListView.registry(). The call order is fixed and is
 * not alphabetical: the first extra action, H through O, the second extra action, then C through
 * G.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKinds

object ActionsRegistrar : (LinkedHashMap<ActionKinds, DialogActionsListView.DialogActionBuilder>) -> Unit {

    override fun invoke(map: LinkedHashMap<ActionKinds, DialogActionsListView.DialogActionBuilder>) {
        // The map is a LinkedHashMap, so any entries register adds keep the order of these calls.
        // Moving a line changes that order.
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ExtraActionFirstConfigurator)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupH)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupI)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupJ)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupK)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupL)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupM)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupN)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupO)
        // The second extra configurator sits between the H–O group and the C–G group, not at the
        // end.
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ExtraActionSecondConfigurator)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupC)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupD)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupE)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupF)
        DialogActionsListView.Registry.register(DialogActionsListView.registry(), map, ActionSetupG)
    }
}
