package paging;

/** What a page counter asks of its list: the page size, and hears when its value changes or is committed. */
public interface CounterCallback {
    int getStep();

    void onCommit();

    void onChanged();
}
