package resources;

/** Resource ids, each the R field of the same name. */
public final class StateIds {
    public static final int stateError = com.vk.tv.R.id.stateError;
    public static final int stateValid = com.vk.tv.R.id.stateValid;

    private StateIds() {
    }
}
