/*
 * Forwards each EventLogger call to analytics: the event name and Bundle become one
 * AnalyticsEvent, which is sent immediately.
 */
package bridges

import analytics.AnalyticsEvent
import android.os.Bundle
import com.vk.bridges.EventLogger

/**
 * 事件记录桥接实现
 * 
 * 将事件名称和参数转发为分析事件。
 */
class NavigationBridge : EventLogger {
    /**
     * 以给定名称和参数创建事件并发送
     */
    override fun logEvent(eventName: String, eventData: Bundle) {
        AnalyticsEvent.create(eventName)
            .withParams(eventData)
            .send()
    }
}
