/*
 * Hands sixteen action configurations to ActionRegistrar.register, one call each, all under
 * DialogActionsListView.actionsKey and all with the caller's map. Each configure is passed as an
 * unrun function reference, so this method fills no builder itself; whether and when the builders
 * are filled is up to the registrar.
 */
package com.vk.im.ui.views.dialog_actions

import actions.ActionKind
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionItemBuilder
import com.vk.im.ui.views.dialog_actions.DialogActionsListView.ActionRegistrar
import java.util.LinkedHashMap

/**
 * This is a stateless singleton, and registerAll takes whatever map the caller supplies and only
 * passes it along.
 */
object ActionConfigRegistry {
    // Adds each action's configuration to the map; the map keeps insertion order.
    fun registerAll(registry: LinkedHashMap<ActionKind, ActionItemBuilder>) {
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigA::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigI::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigJ::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigK::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigL::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigM::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigN::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigO::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigP::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigB::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigC::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigD::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigE::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigF::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigG::configure)
        ActionRegistrar.register(DialogActionsListView.actionsKey, registry, ActionConfigH::configure)
    }
}
