package com.vk.lists;

import paging.CounterCallback;
import paging.CounterCallbacks;

/**
 * Класс для вычисления счетчика для загрузки страниц.
 */
public class PageCounter {

    /**
     * Текущее значение
     */
    public volatile String current = "0";
    /**
     * Предыдущее значение, которое восстанавливается при вызове метода commit.
     */
    public volatile String pending;

    public CounterCallback callback = CounterCallbacks.EMPTY;

    /**
     * Получает текущее значение.
     *
     * @return возвращает значение или 0, в случае ошибки получения
     */
    public synchronized int getCurrent() {
        // A null value means no further page; null and unparsable text both read as 0.
        String current = getValue();
        if (current == null) {
            return 0;
        } else {
            try {
                //noinspection ConstantConditions
                return Integer.parseInt(current);
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * Возвращает значение счетчика
     *
     * @return значение или null, если результат не удается произвести.
     */
    public synchronized String getValue() {
        return current;
    }

    public int getStep() {
        return callback.getStep();
    }

    /**
     * Обновить значение в случае соответствующего размера подбробок
     *
     * @param size текущий размер подборки
     */
    public synchronized void update(int size) {
        // Example: current 20, step 20, size 50 gives "40"; on the next call 40 + 20 = 60 >= 50
        // sets null.
        if (getCurrent() + getStep() >= size) {
            setRawValue(null);
        } else {
            setValue(getCurrent() + getStep());
        }
    }

    public synchronized void commit() {
        // Puts the saved previous value back, "0" when there is none, and clears it.
        current = pending != null ? pending : "0";
        pending = null;
        callback.onCommit();
    }

    public synchronized void setValue(int value) {
        setRawValue(String.valueOf(value));
    }

    public synchronized void setRawValue(String rawValue) {
        // Keeps the replaced value in pending for commit.
        pending = current;
        current = rawValue;
        callback.onChanged();
    }

    public void setCallback(CounterCallback callback) {
        this.callback = callback;
    }
}
