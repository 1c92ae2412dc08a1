package ui.measure

import android.view.View

/**
 * Описание измеряемой сессии.
 */
interface MeasureSession {

    /**
     * Запуск сессии.
     */
    fun start()

    /**
     * Подключение измеряемой вью.
     */
    fun attachView(view: View)

    /**
     * Отключение измеряемой вью.
     */
    fun detachView()

    /**
     * Завершение работы с сессией.
     */
    fun release()
}
