package com.vk.movika.sdk.base.ui

// Уведомляет слушателей о начале и конце интерактивов
internal class InteractiveBoundsAction(
        private val bounds: RenderState.Flags,
        private val player: CoreInteractivePlayer
) : () -> Unit {

    override fun invoke() {

        // Для каждого начавшегося интерактива вызываем соответствующую функцию
        val started = bounds.startedInteractives
        val startListener = player.interactiveStartSubject
        // All start notifications go out before any end notification, each in list order.
        started.forEach { event -> startListener.onInteractiveStart(event) }

        // Для каждого окончившегося интерактива вызываем соответствующую функцию
        val ended = bounds.endedInteractives
        val endListener = player.interactiveEndSubject
        // An empty list produces no calls.
        ended.forEach { event -> endListener.onInteractiveEnd(event) }
    }
}
