package live.addbutton;

import android.content.Context;

import com.vk.dratavan.live.base.LiveStatNew;

import mvp.PlayerLifecycle;

/**
 * Presenter for the add button; PlayerLifecycle supplies the start, pause and release calls.
 */
public interface AddButtonPresenter extends PlayerLifecycle {
    /**
     * Нажатие на кнопку
     */
    void onButtonClick();

    /**
     * Привязка к view
     */
    void attachView(AddButtonView view);

    /**
     * Опционально можно прокинуть статистику
     */
    void setLiveStat(LiveStatNew liveStat);

    /**
     * Дополнительно можно задать контекст
     */
    void setContext(Context context);
}
