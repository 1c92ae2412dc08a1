/*
 * Exposes session items, with a default filter that keeps only Session.Authorized entries, in
 * their original order.
 */
package feed

import app.session.Session

/**
 * 混合项目来源接口
 * 
 * 提供会话项目列表，以及其中授权类型的项目。
 */
interface MixedItemsSource {
    fun getItems(): List<Session>

    /**
     * 过滤出授权类型的项目
     */
    fun getTypedItems(): List<Session.Authorized> =
        getItems().filterIsInstance<Session.Authorized>()
}
