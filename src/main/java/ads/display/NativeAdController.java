package ads.display;

import android.view.View;

import binder.ScopeItemBinder;

import text.TextFormatter;

import java.util.List;

/**
 * Contract for a native banner: views are registered with an image width, clicks go to the
 * listener, and dispose closes it and frees resources.
 */
public interface NativeAdController {

    /**
     * Возвращает трекер баннера.
     */
    ScopeItemBinder getTracker();

    /**
     * Регистрация родительского вью нативного баннера и его дочерних вью.
     */
    void registerViews(View view, List<View> views, int imageWidth);

    /**
     * Слушатель нажатий на вью баннера.
     */
    void setListener(TextFormatter.Listener listener);

    /**
     * Закрыть баннер и очистить ресурсы
     */
    void dispose();
}
