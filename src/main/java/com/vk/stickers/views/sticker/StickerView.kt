package com.vk.stickers.views.sticker

import android.graphics.ColorFilter
import android.view.View
import com.vk.dto.stickers.StickerItem
import com.vk.stickers.views.animation.AnimationCallback

/**
 * Playback contract for one sticker slot. setSticker queues the next sticker behind the current
 * one, and display with immediately set to true swaps it at once.
 */
interface StickerView {
    /**
     * Nullable because setSticker accepts null.
     */
    val sticker: StickerItem?
    val isVisible: Boolean

    val isStickerDisplayed: Boolean

    /**
     * The Android View that hosts the sticker. setInvisible hides this View, while
     * setVisible(false) leaves it shown and clickable.
     */
    val view: View

    /**
     *
     * Установить фильтр цвет(а|ов) для стикера
     *
     * @param color
     */
    fun addColorFilter(
        color: ColorFilter
    )

    /**
     *
     * Удалить все цвет(а|ов) для стикера
     */
    fun clearColorFilters()
    /**
     * Установить следующий стикер (отобразится после полного проигрывания текущего
     * стикера, либо в случае, если текущий статичный стикер — с ближайшим кадром смены)
     *
     * @param sticker Отображаемый стикер
     */
    fun setSticker(sticker: StickerItem?)

    /**
     * Устанавливает количество повторений стикера (-1 (LOOP_FOREVER) или 0 значит ∞;
     * 1 значит 1; 2 значит 2 (т.е. x + количество повторов) для StickerViewMode.REPEAT)
     */
    fun setRepeatCount(repeatCount: Int)

    /**
     * Пауза анимации стикера
     */
    fun pauseAnimation()

    /**
     * Возобновляет проигрывание стикера
     */
    fun resumeAnimation()

    /**
     * Работа с видимостью стикера. View остаётся видимым и на него можно
     * нажимать.
     *
     * @param visible Видимость
     */
    fun setVisible(visible: Boolean)

    /**
     * Работа с видимостью стикера. View становится невидим, но остаётся "живым" и на
     * нем можно вызывать методы.
     *
     * @param invisible Невидимость
     */
    fun setInvisible(invisible: Boolean)

    /**
     * Отображает стикер
     *
     * @param sticker     Отображаемый стикер
     * @param immediately Выставлять стикер сразу (false значит фейдить или делать
     * след.стикер на главном слое с ближайшим кадром смены)
     * @param animate     Проигрывать анимацию стикера (false значит поставить стикер
     * на 1-ый кадр анимации)
     */
    fun display(sticker: StickerItem, immediately: Boolean, animate: Boolean, callback: AnimationCallback)

    fun onAttached()
    fun onDetached()
}
