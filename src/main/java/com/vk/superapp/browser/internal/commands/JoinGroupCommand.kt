/*
 * Handles a join-group request from a mini app. execute checks group_id in the JSON, then the
 * user's membership is looked up, and a member gets success at once. Otherwise the group profile
 * is loaded and a closed group is rejected. An open group goes to a request dialog, where allow
 * sends the join call and both deny and cancel report USER_DENIED. Each API subscription is passed
 * to uiRouter when it is present, and both the dialog's display and each choice are sent to
 * analytics.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import bridgemodels.RequestDialog
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.dto.group.CyneVo
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors.Client
import org.json.JSONException
import org.json.JSONObject
import superappbridges.SuperappBridgesStorage

internal class JoinGroupCommand(private val fragment: Fragment) : BaseJsCommand() {
    /**
     * Takes the user id from the current auth. The membership answer decides between immediate
     * success and loading the group.
     */
    private fun checkMembershipAndJoin(groupId: Long) {
        val authInfo = SuperappBridgesStorage.auth.getAuth()
        uiRouter?.add(
            SuperappBridgesStorage.api.groups.isMember(groupId, authInfo.userId)
                .subscribe(
                    {
                        if (it) sendSuccessResult() else fetchGroupAndJoin(groupId)
                    },
                    {
                        // API error code 15 is reported to the page as invalid params
                        if (it is VKApiExecutionException && it.code == 15) {
                            jsBridge?.sendEventFailed(
                                JsApiMethodType.JOIN_GROUP,
                                Client.INVALID_PARAMS
                            )
                        } else jsBridge?.sendEventError(JsApiMethodType.JOIN_GROUP, it)
                    }
                )
        )
    }

    /**
     * Only reached for a non-member. A closed group ends in INVALID_PARAMS without any dialog.
     */
    private fun fetchGroupAndJoin(groupId: Long) {
        uiRouter?.add(
            SuperappBridgesStorage.api.groups.getProfile(groupId)
                .subscribe(
                    {
                        if (it.isClosed) {
                            jsBridge?.sendEventFailed(
                                JsApiMethodType.JOIN_GROUP,
                                Client.INVALID_PARAMS
                            )
                        } else showJoinDialog(it)
                    },
                    {
                        jsBridge?.sendEventError(JsApiMethodType.JOIN_GROUP, it)
                    }
                )
        )
    }

    /**
     * The success result goes out after the done callback runs, and neither one looks at the
     * Boolean that the join call returns.
     */
    private fun joinGroup(group: CyneVo) {
        uiRouter?.add(
            SuperappBridgesStorage.api.groups.joinGroup(group.id, false)
                .doOnSuccess(JoinGroupDoneCallback)
                .subscribe(
                    { sendSuccessResult() },
                    { jsBridge?.sendEventError(JsApiMethodType.JOIN_GROUP, it) }
                )
        )
    }

    private fun showJoinDialog(group: CyneVo) {
        SuperappBridgesStorage.router.showRequestDialog(
            SuperappUiRouterBridge.RequestType.JoinGroup(group),
            object : RequestDialog.Callback {
                override fun onDeny() {
                    jsBridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, Client.USER_DENIED)
                    analytics?.trackEvent("join_group", "deny")
                }

                override fun onAllow() {
                    joinGroup(group)
                    analytics?.trackEvent("join_group", "allow")
                }

                override fun onCancel() {
                    jsBridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, Client.USER_DENIED)
                    analytics?.trackEvent("join_group", "deny")
                }
            }
        )
        // Tracked after showRequestDialog returns, whichever choice the user makes.
        analytics?.trackEvent("join_group", "show")
    }

    private fun sendSuccessResult() {
        // Both an existing member and a completed join get the answer {"result": true}.
        val result = JSONObject().apply {
            put("result", true)
        }
        jsBridge?.sendEventSuccess(JsApiMethodType.JOIN_GROUP, result)
    }

    /**
     * For example, {"group_id": 42} goes on to the membership check, {} gives MISSING_PARAMS and
     * {"group_id": 0} gives INVALID_PARAMS. A value that getLong cannot read as a number throws
     * JSONException, which also ends in INVALID_PARAMS.
     */
    override fun execute(s: String?) {
        try {
            val json = JSONObject(s)
            if (!json.has("group_id")) {
                jsBridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, Client.MISSING_PARAMS)
                return
            }
            if (json.getLong("group_id") <= 0) {
                jsBridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, Client.INVALID_PARAMS)
                return
            }
            checkMembershipAndJoin(json.getLong("group_id"))
        } catch (e: JSONException) {
            jsBridge?.sendEventFailed(JsApiMethodType.JOIN_GROUP, Client.INVALID_PARAMS)
        }
    }


    companion object {
        // Notifies the bridges once the join request has returned
        private object JoinGroupDoneCallback : (Boolean) -> Unit {
            /**
             * Ignores its argument and fires on every successful join response.
             */
            override fun invoke(p1: Boolean) {
                SuperappBridgesStorage.onGroupJoined()
            }
        }
    }
}
