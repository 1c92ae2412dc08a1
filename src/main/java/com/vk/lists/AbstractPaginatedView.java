/*
 * Builds the paginated list container. init makes the subclass's list view, wraps it in a
 * SwipeRefreshLayout, then adds the empty, error and loading views and starts in the list state.
 * Every show method goes through showOnly, which makes one view visible, hides the other three and
 * stops any refresh spinner. A refresh pull reaches onRefreshListener through the refresh
 * delegate. The error view's retry reaches retry, which shows loading and calls
 * onReloadRetryClickListener. Layout managers are described by LayoutBuilder and applied by the
 * subclass in setLayoutManagerFromBuilder.
 */
package com.vk.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A list view with three other states beside its content: empty, error and loading. Exactly one
 * of them is visible at a time. The content sits in a swipe-to-refresh container, unless a
 * RefreshDelegate from outside takes that role.
 *
 * The state views are made by g (empty), h (error) and k (loading), which by default hand on to
 * createEmptyView, createErrorView and createProgressView, so subclasses may override either.
 */
public abstract class AbstractPaginatedView extends FrameLayout {

    public enum LayoutType {
        LINEAR,
        GRID
    }

    /**
     * Swipe-to-refresh as a separate role, so a container outside the view can take it.
     */
    public interface RefreshDelegate {
        void setOnRefreshListener(Function0<Unit> listener);

        void setRefreshing(boolean refreshing);

        void setEnabled(boolean enabled);
    }

    /**
     * State kept by a subclass beside the view (none by default).
     */
    public static class PaginationState {
    }

    /**
     * Describes the layout manager; build() puts it on the list.
     */
    public static class LayoutBuilder {
        private final LayoutType layoutType;
        private final AbstractPaginatedView view;
        /**
         * 1 matches the vertical orientation constant of RecyclerView's layout managers.
         * setOrientation is the only way to change it.
         */
        private int orientation = 1;
        /**
         * These two are final with no setter, so every builder describes a layout that is not
         * reversed and has a span count of 1.
         */
        private final boolean reverseLayout = false;
        private final int spanCount = 1;

        public LayoutBuilder(LayoutType layoutType, AbstractPaginatedView view) {
            this.layoutType = layoutType;
            this.view = view;
        }

        public LayoutType layoutType() {
            return layoutType;
        }

        public int orientation() {
            return orientation;
        }

        public boolean isReverseLayout() {
            return reverseLayout;
        }

        public int spanCount() {
            return spanCount;
        }

        public LayoutBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Hands this description to the view, whose subclass creates the layout manager and sets
         * it.
         */
        public void build() {
            view.setLayoutManagerFromBuilder(this);
        }

        /** The same as build(). */
        public void a() {
            build();
        }
    }

    protected View contentView;
    protected View emptyView;
    protected AbstractErrorView errorView;
    protected View progressView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RefreshDelegate refreshDelegate;
    protected PaginationState state = new PaginationState();
    protected Function0<Unit> onRefreshListener;
    protected Function0<Unit> onReloadRetryClickListener;
    protected boolean swipeRefreshEnabled = true;

    public AbstractPaginatedView(Context context) {
        this(context, null);
    }

    public AbstractPaginatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractPaginatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Runs from the constructor, before subclass field initializers. A subclass field given an
        // initializer would overwrite what createRecyclerView or the state-view factories set
        // there.
        contentView = createRecyclerView(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // The list fills the refresh container, which fills this view. The state views are added
        // after it, so they are drawn above the list.
        swipeRefreshLayout.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener looks up onRefreshListener at the time of each pull, so
        // setOnRefreshListener still works when called after construction.
        refreshDelegate = new SwipeRefreshDelegate(swipeRefreshLayout);
        refreshDelegate.setOnRefreshListener(() -> {
            if (onRefreshListener != null) onRefreshListener.invoke();
            return Unit.INSTANCE;
        });

        // Created through g, h and k, so a subclass can replace either the hook or the create
        // method. Any of them may return null; addStateView and setVisible both skip a null view.
        emptyView = g(context, attrs);
        errorView = h(context, attrs);
        progressView = k(context, attrs);
        addStateView(emptyView);
        addStateView(errorView);
        addStateView(progressView);
        // Routes the error view's retry into retry here, which shows loading and then reaches
        // onReloadRetryClickListener.
        if (errorView != null) {
            errorView.setRetryClickListener(this::retry);
        }
        // Starts in the list state: the content is visible and the three state views are GONE.
        showList();
    }

    private void addStateView(View view) {
        if (view == null) return;
        // Layout params set by the factory are kept. A view without any gets the centred
        // wrap-content params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        addView(view, params != null ? params : createLayoutParams());
    }

    protected abstract View createRecyclerView(Context context, AttributeSet attrs);

    protected abstract void setLayoutManagerFromBuilder(LayoutBuilder layoutBuilder);

    protected View g(Context context, AttributeSet attrs) {
        return createEmptyView(context, attrs);
    }

    protected AbstractErrorView h(Context context, AttributeSet attrs) {
        return createErrorView(context, attrs);
    }

    protected View k(Context context, AttributeSet attrs) {
        return createProgressView(context, attrs);
    }

    protected View createEmptyView(Context context, AttributeSet attrs) {
        DefaultListEmptyView view = new DefaultListEmptyView(context);
        view.setLayoutParams(createLayoutParams());
        return view;
    }

    protected AbstractErrorView createErrorView(Context context, AttributeSet attrs) {
        DefaultErrorView view = new DefaultErrorView(context);
        view.setLayoutParams(createLayoutParams());
        return view;
    }

    protected View createProgressView(Context context, AttributeSet attrs) {
        View view = LoadingFactory.defaultFactory.createView(context, this);
        view.setLayoutParams(createLayoutParams());
        return view;
    }

    /**
     * Layout params of the empty, error and loading views: centred, as large as their content.
     */
    protected FrameLayout.LayoutParams createLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public LayoutBuilder initLayoutManager(LayoutType layoutType) {
        return new LayoutBuilder(layoutType, this);
    }

    public LayoutBuilder withLayout(LayoutType layoutType) {
        // Same as initLayoutManager, as is layoutBuilder below.
        return initLayoutManager(layoutType);
    }

    public LayoutBuilder layoutBuilder(LayoutType layoutType) {
        return initLayoutManager(layoutType);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getProgressView() {
        return progressView;
    }

    public void setOnRefreshListener(Function0<Unit> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnReloadRetryClickListener(Function0<Unit> listener) {
        this.onReloadRetryClickListener = listener;
    }

    public boolean isSwipeRefreshEnabled() {
        return swipeRefreshEnabled;
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        this.swipeRefreshEnabled = enabled;
        // Applied to the refresh delegate at once. The flag itself is only read back by
        // isSwipeRefreshEnabled.
        if (refreshDelegate != null) refreshDelegate.setEnabled(enabled);
    }

    /**
     * The retry of the error view: shows the loading state and asks the listener to load again.
     */
    public void retry() {
        // Loading is shown before the listener runs. A listener that at once shows the list, an
        // empty state or an error ends in that state.
        showLoading();
        if (onReloadRetryClickListener != null) onReloadRetryClickListener.invoke();
    }

    private void showOnly(View visible) {
        // Compared by identity, so at most one of the four views becomes visible. When the target
        // is null, for example showEmpty with no empty view, all four are hidden.
        setVisible(contentView, visible == contentView);
        setVisible(emptyView, visible == emptyView);
        setVisible(errorView, visible == errorView);
        setVisible(progressView, visible == progressView);
        // Every state change also stops the refresh spinner, so a pull-to-refresh ends as soon as
        // data, an empty state or an error is shown.
        if (refreshDelegate != null) refreshDelegate.setRefreshing(false);
    }

    private static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no space in layout.
        if (view != null) view.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showList() {
        showOnly(contentView);
    }

    public void showLoading() {
        showOnly(progressView);
    }

    /**
     * A null text keeps the empty view's own text.
     */
    public void showEmpty(CharSequence text) {
        // The text is applied only to the default empty view. A custom empty view keeps its own
        // content.
        if (text != null && emptyView instanceof DefaultListEmptyView) {
            ((DefaultListEmptyView) emptyView).setTitle(text.toString());
        }
        showOnly(emptyView);
    }

    public void showError(Throwable error) {
        // The error view is reset to its default message with the retry button visible before it
        // is shown.
        if (errorView != null) {
            errorView.showDefaultState();
        }
        showOnly(errorView);
    }

    /**
     * The default refresh role, played by the SwipeRefreshLayout around the list.
     */
    private static final class SwipeRefreshDelegate implements RefreshDelegate {
        private final SwipeRefreshLayout layout;

        SwipeRefreshDelegate(SwipeRefreshLayout layout) {
            this.layout = layout;
        }

        @Override
        public void setOnRefreshListener(Function0<Unit> listener) {
            // A null listener clears the layout's listener. Otherwise the Kotlin function is
            // adapted to the layout's own listener interface.
            layout.setOnRefreshListener(listener == null ? null : listener::invoke);
        }

        @Override
        public void setRefreshing(boolean refreshing) {
            layout.setRefreshing(refreshing);
        }

        @Override
        public void setEnabled(boolean enabled) {
            layout.setEnabled(enabled);
        }
    }
}
