package com.vk.core.view

import android.content.Context
import android.webkit.URLUtil
import com.vk.core.extensions.ViewExtensions

/**
 * Действие для ссылки, дополнительно проверяющее url на наличие исключаемых подстрок
 * перед показом диалога открытия ссылки.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class UrlAction(
    /**
     * Список исключаемых префиксов: ссылки без схемы http, содержащие один из них, не открываются.
     */
    private val excludedPrefixes: ArrayList<String>,
    url: String,
    callback: BaseTextStyle.Callback
) : BaseTextStyle(url, callback) {

    override fun onAttach(context: Context) {
        if (ViewExtensions.shouldSkipClick()) return
        getListener()?.onResult(getTag())
    }

    override fun onDetach(context: Context) {
        val url = if (getTag().startsWith("http")) getTag() else "https://${getTag()}"

        // Tags starting with "http" skip every check. Others are dropped if they use the vkontakte
        // scheme, contain an excluded string, or fail the https check.
        if (!getTag().startsWith("http") &&
            (getTag().startsWith("vkontakte://") || isExcluded(getTag()) || !URLUtil.isHttpsUrl(url))
        ) return

        // Choosing to open reruns onAttach, which reports the tag unless the click is throttled.
        LinkActionDialog.showOpenOrCopyDialog(context, url) {
            onAttach(context)
        }
    }

    /**
     * This is a substring match anywhere in the url, not only at its start.
     */
    private fun isExcluded(url: String) = excludedPrefixes.any(url::contains)
}
