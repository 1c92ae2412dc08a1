/*
 * Receives button state from an AddButtonPresenter: updateButton sets the label, a flag and the
 * state, and setVisible shows or hides the button.
 */
package live.addbutton;

import com.vk.dratavan.live.views.addbutton.AddButtonContract$State;

import mvp.PlayerView;

public interface AddButtonView extends PlayerView<AddButtonPresenter> {

    /**
     * Обновление состояние кнопки
     */
    void updateButton(String buttonText, boolean enabled, AddButtonContract$State state);

    /**
     * Установка видимости кнопки
     */
    void setVisible(boolean visible);

}
