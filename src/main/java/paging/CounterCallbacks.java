package paging;

/** Page counter callbacks. */
public final class CounterCallbacks {
    /** The callback of a counter that no list follows: no page size, nothing to tell. */
    public static final CounterCallback EMPTY = new CounterCallback() {
        @Override
        public int getStep() {
            return 0;
        }

        @Override
        public void onCommit() {
        }

        @Override
        public void onChanged() {
        }
    };

    private CounterCallbacks() {
    }
}
