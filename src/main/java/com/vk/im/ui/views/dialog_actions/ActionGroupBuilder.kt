/*
 * Builds the dialog action group by running sixteen addAction steps in a fixed sequence against
 * the map passed in. Each step asks DialogActionsListView for a group helper and passes it to
 * addAction along with the shared map. It also supplies a lambda that hands the ActionBuilder it
 * receives to exactly one spec object's configure method. The map is the only state the steps
 * share.
 */
package com.vk.im.ui.views.dialog_actions

import ids.DialogActionIds

/**
 * Stateless singleton with no fields, so calls to populateActionGroup on different maps cannot
 * affect each other through this object.
 */
internal object ActionGroupBuilder {
    // Adds every action of the group, in the order they are shown.
    fun populateActionGroup(actionGroup: LinkedHashMap<DialogActionIds, DialogActionsListView.ActionBuilder>) {
        // Each step requests the helper anew from DialogActionsListView instead of keeping it in a
        // local. The lambda's parameter is typed as an ActionBuilder, and all of its configuration
        // comes from one spec object.
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecAlpha.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecTwo.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecThree.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecFour.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecFive.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecSix.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecSeven.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecEight.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecNine.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecBeta.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecGamma.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecDelta.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecEpsilon.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecZeta.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            ActionSpecEta.configure(it)
        }
        DialogActionsListView.ActionGroupHelper.addAction(DialogActionsListView.actionGroupHelper(), actionGroup)
        {
            // ActionSpecOne is configured last, after ActionSpecEta, so spec names do not match
            // their position in this sequence. Because the map is a LinkedHashMap, iterating it
            // yields keys in the order they were first inserted. Putting an existing key again
            // keeps its original position.
            ActionSpecOne.configure(it)
        }
    }

}
