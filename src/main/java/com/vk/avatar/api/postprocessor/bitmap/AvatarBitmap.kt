package com.vk.avatar.api.postprocessor.bitmap

import android.graphics.Bitmap

/**
 * Битмапа, которая передается в разные постпроцессоры и по ним.
 */
public abstract class AvatarBitmap(public val type: Type) {
    /**
     * Отрендерить битмапу
     * @return битмапа
     */
    public abstract fun render(): Bitmap

    /**
     * Fixed at construction because `type` is a val, so a bitmap cannot move to another stage.
     */
    public enum class Type {
        /** Исходное изображение */
        SOURCE,

        SCALED,

        CUTOUT,

        /** Результат (постобработанное изображение) */
        RESULT;
    }
}
