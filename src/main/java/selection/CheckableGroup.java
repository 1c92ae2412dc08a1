package selection;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.internal.MaterialCheckable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>This class is a container for {@link PlaybackCallback} views.
 * Select one of them at a time, or multiple in case {@code singleSelection} is disabled.</p>

 * @param <T> a type of an element to be included in the group; must extend {@code PlaybackCallback<T>}
 */
public class CheckableGroup<T extends MaterialCheckable<T>> {
    public final Map<Integer, T> childrenById;
    public final Set<Integer> checkedIds;
    public boolean singleSelection;
    public boolean pendingCheck;
    public OnCheckedIdsChangeListener listener;

    public CheckableGroup() {
        this.childrenById = new HashMap<>();
        this.checkedIds = new HashSet<>();
    }

    /**
     * Changing mode clears every check, so several checks never carry over into single selection.
     */
    public void setSingleSelection(boolean singleSelection) {
        if (this.singleSelection != singleSelection) {
            this.singleSelection = singleSelection;
            uncheckAll();
        }
    }

    public boolean isSingleSelection() {
        return singleSelection;
    }

    public void setPendingCheck(boolean pendingCheck) {
        this.pendingCheck = pendingCheck;
    }

    /**
     * Checks the view with given {@code id} for this group.
     * An unknown id is ignored.
     *
     * @param id the identifier of the view to be checked
     */
    public void check(int id) {
        // The listener fires only if the id was newly added.
        T view = childrenById.get(id);
        if (view == null)
            return;
        if (checkChild(view))
            notifyChanged();
    }

    /**
     * Removes the given view from the group: clears its internal
     * {@code OnCheckedChangeListener} and drops its id from the group and the checked ids.
     *
     * @param view a view to be removed
     */
    public void unregister(T view) {
        // Only group state changes here; the view keeps its checked state and no listener is
        // notified.
        view.setInternalOnCheckedChangeListener(null);
        childrenById.remove(view.getId());
        checkedIds.remove(view.getId());
    }

    /**
     * Defines a callback listener invoked when the set of checked ids changes.
     *
     * @param listener the registered listener
     */
    public void setOnCheckedChangeListener(OnCheckedIdsChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the checked id when single selection is enabled and a view is checked.
     *
     * @return the checked id, or -1 otherwise
     */
    public int getFirstCheckedId() {
        // Example: single mode with {7} gives 7, but multi mode with {3, 7} gives -1, so
        // checkChild unchecks nothing in multi mode.
        return singleSelection && !checkedIds.isEmpty()
                ? checkedIds.iterator().next() : -1;
    }

    /**
     * <p>Clears the view checked-state of the group.</p>
     */
    public void uncheckAll() {
        // Captured before the loop, so a whole clear sends one notification, and none if nothing
        // was checked.
        boolean prevEmpty = checkedIds.isEmpty();
        // pendingCheck is false here, so the last checked view is not kept.
        for (T view : childrenById.values())
            uncheck(view, false);
        if (!prevEmpty)
            notifyChanged();
    }

    /**
     * Makes a copy of checked identifiers.
     *
     * @return a set of identifiers currently checked
     */
    public Set<Integer> getCheckedIds() {
        return new HashSet<>(checkedIds);
    }

    /**
     * Iterates through the given {@code group} and collects identifiers of
     * checked views, which are also checkable.
     *
     * @param container view, usually a list, grid, etc.
     * @return the list which contains identifiers of all checked views, in child order
     */
    public List<Integer> getCheckedViewIds(ViewGroup container) {
        // Order follows the container's children; checked ids without a matching child are left
        // out.
        Set<Integer> checkedIds = getCheckedIds();
        List<Integer> result = new ArrayList<>();

        for (int i = 0, cnt = container.getChildCount(); i < cnt; i++) {
            View view = container.getChildAt(i);
            if (view instanceof MaterialCheckable<?>
                    && checkedIds.contains(view.getId()))
                result.add(view.getId());
        }

        return result;
    }

    /**
     * Registers the given {@code view} as a member of this group.
     *
     * @param view a view to be registered
     */
    public void register(T view) {
        childrenById.put(view.getId(), view);
        // An already-checked view is adopted without notifying; in single mode the previous check
        // is cleared.
        if (view.isChecked())
            checkChild(view);
        view.setInternalOnCheckedChangeListener(new MaterialCheckable.OnCheckedChangeListener<T>() {
            @Override
            public void onCheckedChanged(T view, boolean isChecked) {
                // checkChild and uncheck return false when the state already matches, so
                // re-entrant calls from setChecked do not notify twice.
                if (isChecked) {
                    if (!checkChild(view))
                        return;
                } else {
                    if (!uncheck(view, pendingCheck))
                        return;
                }
                notifyChanged();
            }
        });
    }

    /**
     * Marks the given child as checked, first unchecking the current
     * single selection if there is one.
     *
     * @param child the view to be checked
     * @return true if the id of the child was newly added to the checked ids
     */
    public final boolean checkChild(MaterialCheckable<T> child) {
        final int id = child.getId();
        if (checkedIds.contains(id))
            return false;
        T previous = childrenById.get(getFirstCheckedId());
        if (previous != null)
            uncheck(previous, false);
        // The id is added before setChecked, so the re-entrant listener call finds it and returns
        // false.
        boolean changed = checkedIds.add(id);
        if (!child.isChecked())
            child.setChecked(true);
        return changed;
    }

    /**
     * Unchecks the given view but only in case it is checked.
     *
     * @param child a view to be unchecked
     * @param pendingCheck if true and the view is the only checked one, it is kept checked
     * @return true if the id of the view was removed from the checked ids
     */
    public final boolean uncheck(MaterialCheckable<T> child, boolean pendingCheck) {
        int id = child.getId();

        if (!checkedIds.contains(id))
            return false;
        // Keeps the last checked view; the re-entry from setChecked(true) finds the id still
        // present and does nothing.
        if (pendingCheck && checkedIds.size() == 1
                && checkedIds.contains(id)) {
            child.setChecked(true);
            return false;
        }

        // Removed before setChecked(false), so the re-entrant call returns false at the contains
        // check.
        boolean changed = checkedIds.remove(id);
        if (child.isChecked())
            child.setChecked(false);
        return changed;
    }

    public final void notifyChanged() {
        // The listener gets a copy, so changing it does not affect the group.
        OnCheckedIdsChangeListener listener = this.listener;
        if (listener != null)
            listener.onCheckedIdsChanged(getCheckedIds());
    }

    /**
     * Interface definition for a callback to be invoked
     * when the checked-state of a {@link CheckableGroup} child changes.
     *
     * @see PlaybackCallback.OnCheckedChangeListener
     */
    public interface OnCheckedIdsChangeListener {
        void onCheckedIdsChanged(Set<Integer> group);
    }
}
