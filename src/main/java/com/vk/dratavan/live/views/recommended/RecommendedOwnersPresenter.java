/*
 * Loads the recommended owners for one video into an OwnersAdapter and keeps that list in step
 * with the event bus. A click posts an OwnerSelectedEvent. Every presenter subscribed to that
 * event, this one included, then moves its view's selection to the item whose key matches. The
 * first load fills the adapter directly, and later loads are diffed by key. Event subscriptions
 * open in the constructor, are dropped on pause and reopened on resume, and release also cancels
 * the pending owners request.
 */
package com.vk.dratavan.live.views.recommended;

import androidx.recyclerview.widget.DiffUtil;

import com.vk.core.util.DelayedAction;
import app.live.CommentRepository;
import app.live.EventBusHolder;

import com.vk.dto.common.VideoFile;
import com.vk.dto.video.VideoOwner;
import com.vk.dratavan.live.base.LiveStatNew;

import recommendedowners.OwnersAdapter;
import recommendedowners.RecommendedPresenter;
import recommendedowners.RecommendedView;

import observers.ApiObserver;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import liveevents.HideOwnersEvent;
import liveevents.OwnerSelectedEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class RecommendedOwnersPresenter implements RecommendedPresenter {

    public final CommentRepository api = CommentRepository.getInstance();
    public final EventBusHolder bus = EventBusHolder.getInstance();
    public final OwnersAdapter adapter;
    /**
     * onOwnerClick posts nothing while this reports pending and re-arms it on each post, so taps
     * that arrive inside its window are dropped.
     */
    public final DelayedAction throttle = new DelayedAction(1000L);
    public final VideoFile videoFile;
    public final RecommendedView view;

    /**
     * Key of the video's owner, taken once at construction; selectNextOwner looks it up in the
     * adapter to find where to scroll from.
     */
    public String ownerId;
    public boolean autoScroll;
    /**
     * True until the first updateOwners call, which appends and fully refreshes; every later call
     * goes through the diff instead.
     */
    public boolean firstLoad = true;
    /**
     * When set, start only shows progress and issues no request of its own.
     */
    public boolean preloaded;

    public LiveStatNew liveStat;
    public Disposable hideSubscription;
    public Disposable selectionSubscription;
    public ApiObserver ownersDisposable;

    public RecommendedOwnersPresenter(VideoFile file, boolean autoScroll, boolean preloaded, RecommendedView view) {
        this.view = view;
        this.videoFile = file;
        this.ownerId = VideoOwner.keyOf(file);
        this.autoScroll = autoScroll;
        this.preloaded = preloaded;
        this.adapter = new OwnersAdapter(this);
        this.view.setAdapter(this.adapter);
        // Subscribing here rather than in start means hide and selection events are handled as
        // soon as the presenter exists.
        subscribeEvents();
    }

    @Override
    public void setLiveStat(LiveStatNew stat) {
        liveStat = stat;
    }

    @Override
    public void start() {
        if (preloaded) {
            view.setProgressVisibility(true);
            view.setErrorVisibility(false);
        } else {
            loadOwners();
        }
    }

    @Override
    public void onOpened() {
        api.onRecommendationsOpened();
    }

    @Override
    public void onClosed() {
        api.saveViewTime(System.currentTimeMillis());
    }

    @Override
    public void pause() {
        unsubscribeEvents();
    }

    /**
     * Unlike pause, this also cancels an in-flight owners request; each field is nulled, so a
     * second call does nothing.
     */
    @Override
    public void release() {
        if (ownersDisposable != null) {
            ownersDisposable.dispose();
            ownersDisposable = null;
        }

        if (hideSubscription != null) {
            hideSubscription.dispose();
            hideSubscription = null;
        }

        if (selectionSubscription != null) {
            selectionSubscription.dispose();
            selectionSubscription = null;
        }
    }

    @Override
    public void resume() {
        subscribeEvents();
    }

    @Override
    public void onOwnerClick(VideoOwner owner, boolean fromScroll) {
        // The liveStat call below sits outside this check, so a scroll-driven switch is still
        // counted when the post is suppressed.
        if (!throttle.isPending()) {
            throttle.scheduleDefault();
            // Each selection subscriber, including this presenter's own, compares this key with
            // the key field of every adapter item.
            bus.post(OwnerSelectedEvent.create()
                    .setKey(VideoOwner.createKey(owner.ownerId, owner.videoId))
                    .setSelected(true)
                    .setOwnerId(owner.ownerId)
                    .setVideoId(owner.videoId)
            );
        }

        if (fromScroll && liveStat != null) {
            liveStat.onOwnerSwitched();
        }
    }

    public final void loadOwners() {
        view.setProgressVisibility(true);
        view.setErrorVisibility(false);
        // Progress stays up until the observer reports back: onNext replaces the list and clears
        // both indicators, and onError swaps progress for the error view.
        ownersDisposable = api.loadRecommendedOwners(VideoOwner.keyOf(videoFile), null, null, null)
                .subscribeWith(new ApiObserver<List<VideoOwner>>() {
                    @Override
                    public void onNext(List<VideoOwner> owners) {
                        updateOwners(owners);
                        view.setProgressVisibility(false);
                        view.setErrorVisibility(false);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        view.setProgressVisibility(false);
                        view.setErrorVisibility(true);
                    }

                    @Override
                    public void onComplete() {
                        view.setProgressVisibility(false);
                        view.setErrorVisibility(false);
                    }
                });
    }

    /**
     * Scrolls to the owner after the current one and wraps to the start. With 5 items, current
     * index 2 gives 3 and index 4 gives 0. If no key matches, the loop ends with index 5 and the
     * result is 0, the same as for an empty list.
     */
    public final void selectNextOwner() {
        List<VideoOwner> owners = adapter.getItems();
        int index = 0;
        for (VideoOwner owner : owners) {
            if (owner.key.equals(ownerId)) {
                break;
            }
            index++;
        }
        int startPosition = index < adapter.getItems().size() - 1 ? index + 1 : 0;
        view.scrollToPosition(startPosition);
    }

    public final void updateOwners(List<VideoOwner> owners) {
        if (firstLoad) {
            firstLoad = false;
            // Appends to whatever the adapter already holds, then redraws every row.
            adapter.getItems().addAll(owners);
            adapter.notifyDataSetChanged();

            if (autoScroll) {
                selectNextOwner();
            }
        } else {
            // The diff must be computed before the clear below, because the callback's old list is
            // the adapter's own list object, and clearing first would compare the new items
            // against themselves. Arguments go new then old, matching the callback constructor.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new OwnersDiffCallback(owners, adapter.getItems()));
            adapter.getItems().clear();
            adapter.getItems().addAll(owners);
            diffResult.dispatchUpdatesTo(adapter);
        }
    }

    public final void subscribeEvents() {
        // Dropping existing subscriptions first stops the constructor-then-resume sequence from
        // registering each handler twice.
        unsubscribeEvents();

        hideSubscription = bus.subscribeTo(HideOwnersEvent.class, new Consumer<HideOwnersEvent>() {
            @Override
            public void accept(HideOwnersEvent event) throws Exception {
                // Only hides the view; nothing in this presenter shows it again.
                view.setHidden(true);
            }
        });

        selectionSubscription = bus.subscribeTo(OwnerSelectedEvent.class, new Consumer<OwnerSelectedEvent>() {
            @Override
            public void accept(OwnerSelectedEvent event) throws Exception {
                // Selects the first item whose key matches, and only when the event is marked
                // selected; an unknown key leaves the selection unchanged.
                int index = 0;
                for (VideoOwner owner : adapter.getItems()) {
                    if (owner.key.equals(event.getKey()) && event.isSelected()) {
                        view.setSelectedPosition(index);
                        return;
                    }
                    index++;
                }
            }
        });
    }

    public final void unsubscribeEvents() {
        if (hideSubscription != null) {
            hideSubscription.dispose();
            hideSubscription = null;
        }

        if (selectionSubscription != null) {
            selectionSubscription.dispose();
            selectionSubscription = null;
        }
    }

    /**
     * Both identity and content are judged by key alone, so an owner whose key is unchanged but
     * whose other fields differ is not rebound.
     */
    public class OwnersDiffCallback extends DiffUtil.Callback {
        public List<VideoOwner> newList;
        public List<VideoOwner> oldList;

        public OwnersDiffCallback(List<VideoOwner> newList, List<VideoOwner> oldList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).key.equals(newList.get(newItemPosition).key);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).key.equals(newList.get(newItemPosition).key);
        }

    }
}
