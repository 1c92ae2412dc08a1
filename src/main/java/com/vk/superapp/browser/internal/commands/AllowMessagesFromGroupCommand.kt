/*
 * Handles a web app's request to allow messages from a group. It parses the group id, requested
 * intents and key, from JSON or from a SubscribeParams event, into the shared params field, then
 * fetches the group's current message status. When the status is allowed and grants every
 * requested intent, success is reported at once. Otherwise the group is loaded and a dialog offers
 * the missing intents, and confirming it calls checkAccessGroup before success is reported. Each
 * async step is added to uiRouter, and each failure or denial sends a failed
 * AllowMessagesFromGroup event through the bridge.
 */
package com.vk.superapp.browser.internal.commands

import rentelix.messages.AllowMessagesResponse
import com.vk.superapp.base.js.bridge.BridgeParameters
import rentelix.messages.SubscribeParams
import rentelix.messages.ClientErrorResponse
import com.vk.core.extensions.optStringOrNull
import com.vk.core.extensions.toIntList
import com.vk.core.extensions.toStringList
import com.vk.superapp.api.dto.group.CyneVo
import com.vk.superapp.js.bridge.events.EventNames
import app.connect.SuperappBridgeRegistry
import org.json.JSONException
import org.json.JSONObject
import permissions.MessagesPermissionFactory
import app.bridge.api.JsErrorFactory
import app.bridge.api.JsEventHandler
import app.cynevo.model.CyneVoMessageStatus
import app.api.error.ClientError

/**
 * webAppId is used only when the user grants intents in the dialog, where it is passed to
 * checkAccessGroup.
 */
class AllowMessagesFromGroupCommand(private val webAppId: Long) : BaseJsCommand() {
    /**
     * Set by execute or onCommandEvent and null until then; checkGroupStatus and subscribeGroup
     * return without sending any event while it is null.
     */
    private var params: Params? = null

    data class Params(
        val groupId: Long,
        val intents: List<MessagesPermissionFactory>,
        val key: String?
    )

    private fun checkGroupStatus(groupId: Long) {
        val userPhone = SuperappBridgeRegistry.auth().getAuth().userId
        val params = this.params ?: return
        /**
         * Group ids below 1, such as 0 or a negative value, are rejected with invalidParams before
         * any request is made.
         */
        if (groupId < 1) {
            bridge?.let {
                it.sendEventFailed(
                    EventNames.AllowMessagesFromGroup,
                    ClientErrorResponse(data = JsErrorFactory.invalidParams(EventNames.AllowMessagesFromGroup, it))
                )
            }
            return
        }
        uiRouter?.add(
            SuperappBridgeRegistry.api().apiProvider.getMessagesFromGroupStatus(groupId, userPhone, params.intents).subscribe({ groupStatus ->
                if (isIntentsSatisfied(params, groupStatus)) {
                    // Nothing is left to ask for, so success is sent without loading the group or
                    // showing a dialog.
                    allowAndReport()
                } else if (bridge?.sendIfNotInBackground(AllowMessagesEventMapper()) == true) {
                    // The dialog path runs only when sendIfNotInBackground returns true; on false
                    // or a null bridge nothing further is sent.
                    loadGroupStatus(groupId, groupStatus)
                }
            }, { th ->
                bridge?.let {
                    it.sendEventFailed(
                        EventNames.AllowMessagesFromGroup,
                        ClientErrorResponse(data = JsErrorFactory.fromThrowable(EventNames.AllowMessagesFromGroup, it, th))
                    )
                }
            }))
    }

    private fun loadGroupStatus(groupId: Long, groupStatus: CyneVoMessageStatus) {
        uiRouter?.add(
            SuperappBridgeRegistry.api().groupsProvider.getGroup(groupId)
                .subscribe({ subscribeGroup(it, groupStatus) }, { th ->
                    bridge?.let {
                        it.sendEventFailed(
                            EventNames.AllowMessagesFromGroup,
                            ClientErrorResponse(data = JsErrorFactory.fromThrowable(EventNames.AllowMessagesFromGroup, it, th))
                        )
                    }
                })
        )
    }

    /**
     * True only when the status is allowed and no requested intent is missing: requested [A, B]
     * with granted [A] leaves [B], so the result is false even if isAllowed is true.
     */
    private fun isIntentsSatisfied(
        params: Params,
        groupStatus: CyneVoMessageStatus
    ): Boolean = with(groupStatus) { isAllowed && mergeIntents(params, groupStatus).isEmpty() }

    // Requested intents that the group status does not grant yet
    private fun mergeIntents(
        params: Params,
        groupStatus: CyneVoMessageStatus
    ): List<MessagesPermissionFactory> = params.intents - groupStatus.intents

    /**
     * Each missing intent is mapped to false as the dialog's starting value; the first callback
     * passes the user's chosen intents to setIntents, and the second reports userDenied and logs
     * deny.
     */
    private fun subscribeGroup(group: CyneVo, groupStatus: CyneVoMessageStatus) {
        val params = this.params ?: return

        SuperappBridgeRegistry.ui().showAllowMessagesFromGroupDialog(
            group,
            mergeIntents(params, groupStatus).associateWith { false },
            { setIntents(group, it) },
            {
                bridge?.let {
                    it.sendEventFailed(
                        EventNames.AllowMessagesFromGroup,
                        ClientErrorResponse(data = JsErrorFactory.userDenied(EventNames.AllowMessagesFromGroup, it))
                    )
                }
                analytics?.logEvent("allow_messages_from_group", "deny")
            })
        // show is logged after the dialog call returns.
        analytics?.logEvent("allow_messages_from_group", "show")
    }

    /**
     * Sends only the intents chosen in the dialog, with webAppId, the group id and the key read
     * from params at call time, which may be null.
     */
    private fun setIntents(group: CyneVo, intents: List<MessagesPermissionFactory>) {
        uiRouter?.add(
            SuperappBridgeRegistry.api().apiProvider
                .checkAccessGroup(
                    webAppId,
                    group.id,
                    intents,
                    params?.key
                ).subscribe({ allowAndReport() }, { th ->
                    bridge?.let {
                        it.sendEventFailed(
                            EventNames.AllowMessagesFromGroup,
                            ClientErrorResponse(data = JsErrorFactory.fromThrowable(EventNames.AllowMessagesFromGroup, it, th))
                        )
                    }
                })
        )
    }

    /**
     * Common end point of the direct path in checkGroupStatus and the dialog path in setIntents;
     * it always reports true and logs allow.
     */
    private fun allowAndReport() {
        bridge?.sendEventSuccess(
            EventNames.AllowMessagesFromGroup,
            AllowMessagesResponse(data = AllowMessagesResponse.AllowMessagesData(true))
        )
        analytics?.logEvent("allow_messages_from_group", "allow")
    }

    override fun onCommandEvent(event: BridgeParameters) {
        (event as SubscribeParams).let { subscribeEvent ->
            val intents = subscribeEvent.intents
                ?: emptyList()
            // Null intents in the event become an empty list before create builds the requested
            // intents from them and subscribeIds.
            params = Params(
                subscribeEvent.groupId,
                intents = MessagesPermissionFactory.create(intents, subscribeEvent.subscribeIds),
                key = subscribeEvent.key
            )
            checkGroupStatus(subscribeEvent.groupId)
        }
    }

    override fun execute(data: String?) {
        try {
            JSONObject(data).let {
                // A missing group_id fails with invalidParams and leaves params unchanged.
                if (!it.has("group_id")) {
                    bridge?.let { bridge ->
                        bridge.sendEventFailed(
                            EventNames.AllowMessagesFromGroup,
                            ClientErrorResponse(data = JsErrorFactory.invalidParams(EventNames.AllowMessagesFromGroup, bridge))
                        )
                    }
                } else {
                    // An absent intents array becomes an empty list, while an absent subscribe_ids
                    // passes null; a group_id that is not a number makes getLong throw
                    // JSONException, handled below.
                    params = Params(
                        groupId = it.getLong("group_id"),
                        intents = MessagesPermissionFactory.create(
                            it.optJSONArray("intents")?.toStringList().orEmpty(),
                            it.optJSONArray("subscribe_ids")?.toIntList()
                        ),
                        key = it.optStringOrNull("key")
                    )
                    // params was assigned in the previous step, so the !! read returns the values
                    // just parsed.
                    checkGroupStatus(params!!.groupId)
                }
            }
        } catch (t: JSONException) {
            // Malformed JSON or a non-numeric group_id ends here with invalidParams.
            bridge?.let {
                it.sendEventFailed(
                    EventNames.AllowMessagesFromGroup,
                    ClientErrorResponse(data = JsErrorFactory.invalidParams(EventNames.AllowMessagesFromGroup, it))
                )
            }
        }
    }

    /**
     * Turns a ClientError into a ClientErrorResponse for the AllowMessagesFromGroup event;
     * checkGroupStatus passes an instance to sendIfNotInBackground.
     */
    private class AllowMessagesEventMapper : JsEventHandler {
        override val eventNames = EventNames.AllowMessagesFromGroup
        override fun handleEvent(e: ClientError) = ClientErrorResponse(data = e)
    }
}
