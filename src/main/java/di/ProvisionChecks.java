package di;

/**
 * The check a generated factory makes on what its module provides.
 */
public final class ProvisionChecks {

    private ProvisionChecks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }
}
