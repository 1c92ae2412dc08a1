package ads.display;

import android.content.Context;

/**
 * Объект для обработки загрузки баннера в сетке
 */

public abstract class AdProcessor<T extends AdSection> {

    /**
     * Обработка баннера
     *
     * @param adBanner сетевой баннер
     * @param mediabannerConverter модуль преобразования
     * @param context контекст
     */
    public abstract T process(T adBanner, MediaBannerConverter mediabannerConverter, Context context);
}
