package callbacks;

import cast.ResourceFormatter;

public interface ResultListener {
    void onAdded(ResourceFormatter formatter);

    void onRemoved(ResourceFormatter formatter);

    void onCleared();
}
