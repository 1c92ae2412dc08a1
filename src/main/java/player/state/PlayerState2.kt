package player.state

/**
 * Состояние плеера
 */
internal interface PlayerState2 {
    /** Состояние на паузе */
    val isPaused: Boolean

    /** Прямая трансляция */
    val isLive: Boolean


    /**
     * Процент буферизации
     */
    val bufferPercent: Int

    /** Позиция воспроизведения */
    val position: Int

    /** Длительность видео */
    val duration: Int
}
