package ads.display;

/**
 * Вспомогательный класс, содержащий работу с float значением
 */
public final class FloatComparator {

    /**
     * Сравнение со знаком предела
     *
     * @param v1 первое число
     * @param v2 второе число
     * @return результат сравнения        >           =             <
     *                                    1           0             -1
     */
    public static int compare(float v1, float v2) {
        float d = v1 - v2;
        // Absolute tolerance of 1e-6: compare(1.0000005f, 1f) is 0, while compare(1.00001f, 1f) is
        // 1.
        return d > 1e-6f ? 1 : d < -1e-6f ? -1 : 0;
    }
}
