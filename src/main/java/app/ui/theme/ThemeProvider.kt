package app.ui.theme

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

/**
 * ThemeResolver defers to this whenever it is set. Its setters return Unit, so the resolver's own
 * fallbacks run only when no provider is set. getThemeColor calls resolveColor without a context.
 */
interface ThemeProvider {

    /**
     * Used by applyNavigationBarStyle for DARK and LIGHT; null there leaves the navigation bar
     * unchanged.
     */
    val lightContext: Context?
    val darkContext: Context?

    val primaryColor: Int
    /**
     * Together with primaryColor, read through the OrNull getters, which are null only when no
     * provider is set.
     */
    val secondaryColor: Int

    /**
     * Проверяет, включена ли динамическая тема.
     *
     * @return *true* — Динамическая тема включена.
     */
    fun isDynamicThemeEnabled(): Boolean

    /**
     * Применяет состояние к виду.
     *
     * @param view Вид, к которому применяется состояние.
     * @param enable Включить или отключить состояние.
     */
    fun applyViewState(view: View, enable: Boolean)

    /**
     * Проверяет, активирован ли тёмный режим.
     *
     * @param context Объект контекста, связанный с этой активностью.
     * @return *true* — Тёмный режим активирован.
     */
    fun isDarkMode(context: Context): Boolean

    /**
     * Окрашивает изображение цветом из атрибута темы.
     *
     * @param imageView Объект изображения
     * @param color Атрибут цвета
     * @param mode Режим наложения цвета.
     */
    fun setImageTint(imageView: ImageView, @AttrRes color: Int, mode: PorterDuff.Mode?)

    /**
     * Устанавливает на imageView изображение, окрашенное цветом из атрибута темы.
     *
     * @param imageView Объект изображения
     * @param drawableId идентификатор изображения
     * @param colorId Атрибут цвета
     */
    fun setImageThemeTint(imageView: ImageView, @DrawableRes drawableId: Int, @AttrRes colorId: Int)

    /**
     * Устанавливает цвет фона targetView на цвет из атрибута темы.
     *
     * @param targetView Вид цели.
     * @param res Атрибут цвета.
     */
    fun setBackgroundThemeColor(targetView: View, @AttrRes res: Int)

    /**
     * Устанавливает  цвет текста на целевом представлении.
     *
     * @param targetView The target view.
     * @param colorId The color attribute.
     */
    fun setTextColor(targetView: TextView, @AttrRes colorId: Int)

    /**
     * Добавляет на прослушку изменений тем.
     */
    fun addThemeListener(listener: ThemeChangeListener)

    /**
     * Отписывает от прослушки изменений тем.
     */
    fun removeThemeListener(listener: ThemeChangeListener)

    /**
     * Разрешите цвет, связанный с указанным атрибутом цвета.
     *
     * @return Int Цвет разрешенный.
     */
    fun resolveColor(@AttrRes resourceId: Int, context: Context? = null): Int

    /**
     * Разрешите drawable, связанный с указанным ресурсом drawable.
     *
     * @param drawableId Идентификатор ресурса drawable.
     * @return Drawable или null, если не удалось разрешить.
     */
    fun getThemedDrawable(@DrawableRes drawableId: Int): Drawable?

    /**
     * Интерфейс для прослушивания изменений тем.
     */
    interface ThemeChangeListener {
        /**
         * Вызывается, когда изменяется тема.
         */
        fun onThemeChanged()
    }
}
