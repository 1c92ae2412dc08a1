/*
 * Drives the comment input for one video: it sends reactions, stickers and comments, toggles the
 * sticker and mask panels, picks the input mode and reacts to bus events. Reactions, stickers and
 * ordinary comments are shown locally before their request, and a failed comment is taken back
 * out. Each such request is held in disposables and removes itself when it ends, while the single
 * cancelable comment lives in loadDisposable. start subscribes and sets the mode, pause drops the
 * subscriptions, and release disposes everything.
 */
package com.vk.dratavan.live.views.write;

import app.actionlink.ActionLinksPresenter;
import com.vk.metrics.eventtracking.EventTracking;
import com.vk.core.util.ToastUtils;
import com.vk.core.concurrent.ThreadPools;
import app.live.CommentRepository;
import app.live.EventBusHolder;
import preview.PreviewController;
import ay0.StorageProvider;
import masks.MaskCallback;
import masks.MaskController;
import app.video.playback.StringRes;

import chat.ChatState;

import com.vk.dto.common.VideoFile;
import com.vk.dto.group.Group;
import com.vk.dto.live.LiveEventModel;
import com.vk.dto.stickers.StickerItem;
import com.vk.dto.user.UserProfile;
import com.vk.dratavan.live.base.LiveStatNew;
import com.vk.log.L;
import com.vk.metrics.eventtracking.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import observers.ApiObserver;


import writeui.EndScreenState;
import writeui.WriteContract;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import eventsink.LiveEventSink;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.disposables.Disposable;

import liveevents.OwnerChangedEvent;
import liveevents.RedDotHideEvent;
import liveevents.RedDotShowEvent;
import liveevents.RefreshEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class WriteCommentPresenter implements WriteContract {

    public final CommentRepository api = CommentRepository.getInstance();
    public final EventBusHolder bus = EventBusHolder.getInstance();

    public EndScreenState view;
    public VideoFile videoFile;
    public UserProfile userProfile;
    public Group group;

    /**
     * Copy-on-write because observers remove themselves from this list while release may be
     * iterating it; the loop walks a snapshot, so those removals cannot break iteration.
     */
    public List<ApiObserver> disposables = new CopyOnWriteArrayList<>();

    /**
     * Holds at most one cancelable comment request; sending another or calling
     * cancelPendingComment disposes it.
     */
    public ApiObserver loadDisposable;
    public Disposable timerSubscription;

    public PreviewController listener;
    public LiveEventSink eventListener;
    public MaskController maskController;
    public LiveStatNew liveStat;

    public WriteContract.State state;
    public ChatState stickerToggle;
    public MaskCallback maskCallback;

    public boolean isLive;
    public boolean isClip;
    /**
     * Starts at construction time, so a comment sent within the first second after construction is
     * refused as well.
     */
    public long lastSendTime = System.currentTimeMillis();

    public WriteCommentPresenter(VideoFile file, UserProfile user, Group group, boolean isLive, ActionLinksPresenter links, EndScreenState view) {
        this.videoFile = file;
        this.userProfile = user;
        this.group = group;
        this.isLive = isLive;
        this.view = view;
    }

    public WriteCommentPresenter(VideoFile file, UserProfile user, Group group, boolean isLive, ActionLinksPresenter links, EndScreenState view, boolean isClip) {
        this(file, user, group, isLive, links, view);
        // isClip stays false with the shorter constructor; in updateState it outranks isLive.
        this.isClip = isClip;
    }

    @Override
    public void sendReaction() {
        // The reaction is shown locally right away; the request's result is ignored apart from
        // removing its observer.
        if (listener != null) {
            listener.showReaction(userProfile.getUid(), System.currentTimeMillis(), true);
        }

        disposables.add(api.postReaction(videoFile.videoId, videoFile.ownerId).subscribeWith(new ApiObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                disposables.remove(this);
                L.error(e);
            }

            @Override
            public void onComplete() {
                disposables.remove(this);
            }
        }));
    }

    @Override
    public void sendSticker(StickerItem sticker) {
        // Same pattern as reactions: the sticker appears locally before the request, and a failure
        // does not remove it.
        if (listener != null) {
            listener.showSticker(userProfile.getUid(), sticker, System.currentTimeMillis(), true);
        }

        disposables.add(api.postSticker(videoFile.videoId, videoFile.ownerId, sticker.getId()).subscribeWith(new ApiObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                disposables.remove(this);
            }

            @Override
            public void onComplete() {
                disposables.remove(this);
            }
        }));
    }

    @Override
    public void sendComment(String text) {
        // Allows one send per 1000 ms. Example: a send at 10000 ms and another at 10600 ms gives
        // 600 < 1000, so the second shows a toast and returns without touching lastSendTime, while
        // one at 11000 ms passes.
        if (System.currentTimeMillis() - lastSendTime < 1000L) {
            ToastUtils.show(StringRes.comment_too_often, false);
            return;
        }
        // Stamped before the request, so a send that later fails still counts against the limit.
        lastSendTime = System.currentTimeMillis();
        final LiveEventModel event = new LiveEventModel(text, 0, userProfile, group, videoFile.videoId, videoFile.ownerId, System.currentTimeMillis());
        // The input is cleared only when an event sink is attached to show the local copy.
        if (this.eventListener != null) {
            this.eventListener.addEvent(event, true);
            this.view.clearInput();
        }
        disposables.add(api.postComment(videoFile.videoId, videoFile.ownerId, text, false, isGroupStreaming())
                .subscribeWith(new ApiObserver<Integer>() {
                    @Override
                    public void onNext(Integer changedId) {
                        trackSportBroadcast();
                        // Writes the id returned by the server into the same event object that was
                        // already shown locally.
                        event.commentId = changedId;
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(e);
                        ToastUtils.show(StringRes.comment_send_error, false);
                        if (eventListener != null) {
                            // Takes the optimistic entry back out of the feed.
                            eventListener.removeEvent(event);
                        }
                        disposables.remove(this);
                    }

                    @Override
                    public void onComplete() {
                        disposables.remove(this);
                    }
                }));
    }

    @Override
    public void sendCancelableComment(String text) {
        // A newer cancelable comment replaces the previous one, whose request is disposed first.
        if (null != loadDisposable) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        // Sent with the fourth flag set and the group flag off, and kept only in loadDisposable,
        // not in disposables.
        loadDisposable = api.postComment(videoFile.videoId, videoFile.ownerId, text, true, false)
                .subscribeWith(new ApiObserver<Integer>() {
                    @Override
                    public void onNext(Integer changedId) {
                        view.clearInput();
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.error(e);
                        disposables.remove(this);

                    }

                    @Override
                    public void onComplete() {
                        disposables.remove(this);
                    }
                });
    }

    @Override
    public void scheduleStickersUpdate() {
        // One-shot 1000 ms timer that reloads sticker storage on the main thread.
        timerSubscription = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(ThreadPools.INSTANCE.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        StorageProvider.INSTANCE.storage().reload();
                    }
                });
    }

    @Override
    public void toggleStickers() {
        if (stickerToggle != null) {
            stickerToggle.toggle();
        }
    }

    @Override
    public void setStickerToggle(ChatState stickerToggle) {
        this.stickerToggle = stickerToggle;
    }

    @Override
    public void toggleMasks() {
        if (maskController != null) {
            if (maskController.isShown()) {
                // The button state is set to the panel's new visibility before the panel is hidden
                // or shown.
                view.setMaskButtonState(false);
                maskController.hide();
            } else {
                view.setMaskButtonState(true);
                maskController.show();
            }
        }
    }

    @Override
    public void hideMasks() {
        if (maskCallback != null) {
            maskCallback.close();
        }
    }

    @Override
    public void start() {
        // Subscribes before setting the state, so bus events are handled from the moment the view
        // starts.
        subscribeEvents();
        updateState();
        view.onStarted();
    }

    @Override
    public void pause() {
        unsubscribeEvents();
    }

    @Override
    public void release() {
        // Disposes every request still in flight, then the cancelable comment, the timer and the
        // four bus subscriptions.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        cancelPendingComment();
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        if (redDotHideSubscription != null) {
            redDotHideSubscription.dispose();
            redDotHideSubscription = null;
        }
        if (redDotShowSubscription != null) {
            redDotShowSubscription.dispose();
            redDotShowSubscription = null;
        }
        if (ownerSubscription != null) {
            ownerSubscription.dispose();
            ownerSubscription = null;
        }
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }

    @Override
    public void cancelPendingComment() {
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    public void setPreviewController(PreviewController listener) {
        this.listener = listener;
    }

    @Override
    public void setEventSink(LiveEventSink listener) {
        this.eventListener = listener;
    }

    @Override
    public boolean isStreaming() {
        return isLive;
    }

    @Override
    public boolean isWriteOptionEnabled() {
        return videoFile.writeOptionEnabled;
    }

    @Override
    public void setLiveStat(LiveStatNew stat) {
        liveStat = stat;
    }

    @Override
    public LiveStatNew getLiveStat() {
        return liveStat;
    }

    public void updateState() {
        // Clip wins over live, and live wins over a plain video, so a clip that is also live gets
        // CLIPS. Only the plain-video branch checks canComment and may turn on the red dot.
        if (this.isClip) {
            state = WriteContract.State.CLIPS;
        } else if (isLive) {
            state = WriteContract.State.STREAMING;
        } else {
            if (videoFile.canComment) {
                state = WriteContract.State.FULL;
            } else {
                state = WriteContract.State.NO_COMMENTS;
            }
            if (api.hasNewRecommendations()) {
                view.setRedDot(true);
            }
        }
        view.setState(state);
    }

    public final boolean isGroupStreaming() {
        // True only for a live stream posted under a group; sendComment passes it with each
        // ordinary comment.
        return isLive && group != null;
    }

    public final void trackSportBroadcast() {
        // Called from onNext, so only comments the server accepted on sport broadcasts are
        // tracked.
        if (videoFile.sportBroadcast) {
            EventTracking.track(Event.builder()
                    .setName("comment_in_sport_broadcast")
                    .addTracker("MyTracker")
                    .build()
            );
        }
    }

    public Disposable redDotHideSubscription;
    public Disposable redDotShowSubscription;
    public Disposable ownerSubscription;
    public Disposable refreshSubscription;

    public final void subscribeEvents() {
        // Clears earlier handlers so repeated start calls do not register them twice.
        unsubscribeEvents();

        redDotHideSubscription = bus.subscribeTo(RedDotHideEvent.class, new Consumer<RedDotHideEvent>() {
            @Override
            public void accept(RedDotHideEvent redDotHideEvent) throws Exception {
                view.setRedDot(false);
            }
        });

        redDotShowSubscription = bus.subscribeTo(RedDotShowEvent.class, new Consumer<RedDotShowEvent>() {
            @Override
            public void accept(RedDotShowEvent redDotShowEvent) throws Exception {
                view.setRedDot(true);
            }
        });

        ownerSubscription = bus.subscribeTo(OwnerChangedEvent.class, new Consumer<OwnerChangedEvent>() {
            @Override
            public void accept(OwnerChangedEvent owner) throws Exception {
                // Acts only when both ids match this presenter's video: the keyboard is dropped
                // and the input reset, then the keyboard is reopened if the event asks for focus.
                if (owner.getVideo().ownerId == videoFile.ownerId && owner.getVideo().videoId == videoFile.videoId) {
                    view.hideKeyboard();
                    view.resetInput();
                    if (owner.shouldFocus()) {
                        view.showKeyboard(true);
                    }
                }
            }
        });

        refreshSubscription = bus.subscribeTo(RefreshEvent.class, new Consumer<RefreshEvent>() {
            @Override
            public void accept(RefreshEvent refreshEvent) throws Exception {
                // A refresh closes the keyboard and collapses the input whichever video it
                // concerns.
                view.hideKeyboard();
                view.collapse();
            }
        });
    }

    public final void unsubscribeEvents() {
        if (redDotHideSubscription != null) {
            redDotHideSubscription.dispose();
            redDotHideSubscription = null;
        }

        if (redDotShowSubscription != null) {
            redDotShowSubscription.dispose();
            redDotShowSubscription = null;
        }

        if (ownerSubscription != null) {
            ownerSubscription.dispose();
            ownerSubscription = null;
        }

        if (refreshSubscription != null) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }

    @Override
    public WriteContract.State getState() {
        return state;
    }
}
