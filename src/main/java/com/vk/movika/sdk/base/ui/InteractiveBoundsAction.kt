package com.vk.movika.sdk.base.ui

// Уведомляет слушателей о начале и конце интерактивов
internal class InteractiveBoundsAction(
        private val bounds: RenderState.Bounds,
        private val player: CoreInteractivePlayer
) : () -> Unit {

    override fun invoke() {
        val observables = player.observables

        // Для каждого начавшегося интерактива вызываем соответствующую функцию
        val started = bounds.startedContainers
        val startListener = observables.containerStartListener
        // All start notifications go out before any end notification, each in list order.
        started.forEach { event -> startListener.onContainerStart(event) }

        // Для каждого окончившегося интерактива вызываем соответствующую функцию
        val ended = bounds.endedContainers
        val endListener = observables.containerEndListener
        // An empty list produces no calls.
        ended.forEach { event -> endListener.onContainerEnd(event) }
    }
}
