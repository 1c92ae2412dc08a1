package ads.display;

import android.util.Log;

/**
 * Класс для вывода лога в консоль
 */
public final class Logger2 {

    public static boolean debugEnabled;

    /**
     * Отладочные сообщения не выводятся
     *
     * @param message отладочное сообщение
     */
    public static void logDebug(String message) {
    }

    /**
     * Отображение сообщения ошибки (error)
     *
     * @param message сообщение об ошибке
     */
    public static void logError(String message) {
        // Errors print only when debugEnabled is set. Debug and warning calls always do nothing.
        if (debugEnabled) {
            // A null message is printed as "null".
            Log.e("[myTarget]", (message == null) ? "null" : message);
        }
    }

    /**
     * Предупреждающие сообщения не выводятся
     *
     * @param message предупреждающее сообщение
     */
    public static void logWarning(String message) {
    }
}
