/*
 * Reports the outcome of app sharing back to the web page as SHARE responses through AppBrowser.
 * There are two paths. shareAppAndListen subscribes to ShareEvent on the default EventRelay before
 * it asks the router bridge to share, so a Success answers with type OTHER and a Failure with
 * UNKNOWN_ERROR. shareApp instead relies on onActivityResult, which turns boolean extras of the
 * result Intent into an items array. allowCancel, set by either share call, decides whether a
 * cancelled result is reported as USER_DENIED; stopSharing and release end the subscription.
 */
package com.vk.superapp.browser.internal.utils.share

import android.app.Activity
import android.content.Intent
import app.connect.SuperappBridgeRegistry
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.bridges.dto.WebTarget
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.browser.AppBrowser
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.navigation.data.AppShareType
import app.rxview.EventRelay
import org.json.JSONArray
import org.json.JSONObject
import reactive.Cancelable
import wall.WallPost

internal class ShareController(
    private val browser: AppBrowser,
    private val onShareCallback: ((AppShareType) -> Unit)?
) {
    companion object

    private var lastShareTime = 0L
    private var isSharing = false
    private var subscription: Cancelable? = null
    private var allowCancel = false
    private var shareDisposable: Cancelable? = null

    /**
     * Answers SHARE with the story type and id, then cancels shareDisposable, stamps lastShareTime
     * and stops listening; both Int arguments are ignored.
     */
    private val storyAction: (Int, Int, String) -> Unit = { _, _, storyId ->
        val jsonObject = JSONObject()
        jsonObject.put("type", AppShareType.STORY.value)
        jsonObject.put("story_id", storyId)
        browser.sendSuccess(JsApiMethodType.SHARE, jsonObject)
        shareDisposable?.cancel()
        lastShareTime = System.currentTimeMillis()
        stopSharing()
    }

    /**
     * Same steps as storyAction, but post_id joins owner and post ids with an underscore, so owner
     * 5 and post 12 give "5_12".
     */
    private val postAction: (Int, Int, WallPost) -> Unit = { _, _, post ->
        val jsonObject = JSONObject()
        jsonObject.put("type", AppShareType.POST.value)
        jsonObject.put("post_id", "${post.ownerId}_${post.postId}")
        browser.sendSuccess(JsApiMethodType.SHARE, jsonObject)
        shareDisposable?.cancel()
        lastShareTime = System.currentTimeMillis()
        stopSharing()
    }

    fun startListening() {
        isSharing = true
        // Only the bridge lookups are performed; their results are not used
        SuperappBridgeRegistry.getOrderBridge()
        SuperappBridgeRegistry.getOrderBridge()

        // Cancels any earlier subscription so that repeated calls leave only one listener on the
        // relay.
        subscription?.cancel()
        subscription = EventRelay.default.asObservable()
            .ofType(ShareEvent::class.java)
            .subscribe { event ->
                subscription?.cancel()
                // The handler cancels its own subscription on the first event, so each
                // startListening reports at most one outcome.
                when (event) {
                    is ShareEvent.Success -> {
                        // A success event carries no details, so the reply holds only type OTHER,
                        // and the share callback is told OTHER too.
                        shareWithType(JSONObject(), AppShareType.OTHER)
                    }

                    is ShareEvent.Failure -> {
                        browser.sendError(
                            JsApiMethodType.SHARE,
                            VkAppsErrors.Client.UNKNOWN_ERROR
                        )
                    }
                }
            }
    }

    private fun shareWithType(jsonObject: JSONObject, shareType: AppShareType) {
        jsonObject.put("type", shareType.value)
        onShareCallback?.invoke(shareType)
        browser.sendSuccess(JsApiMethodType.SHARE, jsonObject)
    }

    private fun sendToBridge(jsonObject: JSONObject) {
        browser.sendSuccess(JsApiMethodType.SHARE, jsonObject)
    }

    fun shareApp(
        app: WebApiApplication,
        queryParams: String,
        requestCode: Int,
        allowCancel: Boolean
    ) {
        this.allowCancel = allowCancel
        SuperappBridgeRegistry.getRouterBridge().shareApp(app, queryParams, requestCode)
    }

    fun shareAppAndListen(
        app: WebApiApplication,
        queryParams: String,
        requestCode: Int,
        allowCancel: Boolean
    ) {
        this.allowCancel = allowCancel
        // Listening starts before the router call, so the subscription is already in place while
        // the router call runs.
        startListening()
        SuperappBridgeRegistry.getRouterBridge().shareAppWithCallback(app, queryParams, requestCode)
    }

    fun stopSharing() {
        // The isSharing guard means a second call does nothing; storyAction, postAction and
        // release can all reach stopSharing.
        if (isSharing) {
            // Only the bridge lookups are performed; their results are not used
            SuperappBridgeRegistry.getOrderBridge()
            SuperappBridgeRegistry.getOrderBridge()
            subscription?.cancel()
            isSharing = false
        }
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK is treated as a cancel.
        if (resultCode == Activity.RESULT_OK) {
            val arr = JSONArray()

            // MESSAGE is handled on its own because its item may also carry a users array built
            // from the targets extra.
            if (isExtraTrue(data, AppShareType.MESSAGE.value)) {
                val typedItems = JSONObject()
                putTypeAndNotify(typedItems, AppShareType.MESSAGE)
                val usersArr = parseTargetUsers(data)
                // An empty users array is left out instead of being sent as [].
                if (usersArr.length() > 0) {
                    typedItems.put("users", usersArr)
                }
                arr.put(typedItems)
            }

            // Each remaining type becomes a bare item with only its type, in this fixed order;
            // extras QR=true and WALL=true give two items, QR then WALL.
            addTargetIfAvailable(data, arr, AppShareType.QR)
            addTargetIfAvailable(data, arr, AppShareType.OTHER)
            addTargetIfAvailable(data, arr, AppShareType.COPY_LINK)
            addTargetIfAvailable(data, arr, AppShareType.STORY)
            addTargetIfAvailable(data, arr, AppShareType.POST)
            addTargetIfAvailable(data, arr, AppShareType.CREATE_CHAT)
            addTargetIfAvailable(data, arr, AppShareType.WALL)

            // With RESULT_OK but no true extras, nothing is sent to the page.
            if (arr.length() > 0) {
                sendToBridge(JSONObject().put("items", arr))
            }
        } else if (!allowCancel) {
            // A non-OK result becomes USER_DENIED only when cancelling was not allowed; otherwise
            // the page gets no reply.
            browser.sendError(JsApiMethodType.SHARE, VkAppsErrors.Client.USER_DENIED)
        }
    }

    private fun putTypeAndNotify(item: JSONObject, type: AppShareType) {
        item.put("type", type.value)
        onShareCallback?.invoke(type)
    }

    private fun addTargetIfAvailable(data: Intent?, arr: JSONArray, type: AppShareType) {
        if (isExtraTrue(data, type.value)) {
            val item = JSONObject()
            item.put("type", type.value)
            onShareCallback?.invoke(type)
            arr.put(item)
        }
    }

    private fun isExtraTrue(data: Intent?, name: String?): Boolean {
        // A null Intent, an absent extra and a false extra all count as not shared.
        return data != null && data.hasExtra(name) && data.getBooleanExtra(name, false)
    }

    private fun parseTargetUsers(data: Intent?): JSONArray {
        val usersArr = JSONArray()
        if (data != null) {
            // A missing targets extra leaves the array empty.
            val targets = data.getParcelableArrayListExtra<WebTarget>("targets")
            if (targets != null) {
                for (target in targets) {
                    // A target is skipped when either its first or last name is empty.
                    if (target.firstName.isEmpty() or target.lastName.isEmpty()) continue
                    usersArr.put(
                        JSONObject().apply {
                            put("id", target.id)
                            put("first_name", target.firstName)
                            put("last_name", target.lastName)
                            put("photo", target.photo)
                            put("sex", target.sex)
                        }
                    )
                }
            }
        }
        return usersArr
    }

    fun release() {
        stopSharing()
        // stopSharing ends the relay listener, and shareDisposable is cancelled separately because
        // stopSharing does not touch it.
        shareDisposable?.cancel()
    }
}
