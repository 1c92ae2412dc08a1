/*
 * Null-safe equality check, where a null first argument matches only null.
 */
package phenotype;

public final class ObjectUtils {

    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }
}
