/*
 * Backs the menu of a live video: it answers the menu's state queries and runs its actions through
 * the comment repository, reporting results as toasts through the view's context. Friend,
 * subscription and video add or remove requests all share the single subscription field, so
 * starting any of them disposes whichever one is still held there. checkAccess loads state: it
 * sets busy and hasOwner from two zipped requests and then asks the view to redraw, while action
 * callbacks update busy and the subscribed flags as responses arrive. onDestroy runs the task
 * given to setTask and cancels only the checkAccess request.
 */
package com.vk.dratavan.live.views.menubutton;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.bridge.ErrorReporter;
import app.bridge.FeatureFlags2;
import app.bridge.SharingBridgeHolder;
import com.vk.core.util.KeyboardUtils;
import com.vk.core.util.ToastUtils;
import com.vk.api.sdk.VKHost;
import io.reactivex.rxjava3.functions.BiFunction;
import app.live.CommentRepository;
import app.live.UserService;
import app.menu.LiveMenuActions;
import app.menu.SubscribeState;
import observers.ApiObserver;
import app.owners.OwnerLookup;
import io.reactivex.rxjava3.core.Observable;
import app.video.playback.StringRes;

import com.vk.dto.common.VideoFile;
import com.vk.dto.group.Group;
import com.vk.dto.user.UserProfile;
import com.vk.dratavan.live.base.LiveStatNew;
import com.vk.log.L;

import app.dto.userid.UserIdUtils;

import java.util.List;

public class LiveMenuPresenter implements LiveMenuActions {

    /**
     * Both collaborators come from their getInstance singletons in the constructor, not from the
     * caller.
     */
    private final CommentRepository videoApi;
    private final UserService accessChecker;

    /**
     * Holds the owner argument of the constructor; its uid decides ownVideo and is the user passed
     * to isVideoAdded.
     */
    private final UserProfile profile;
    /**
     * Holds the profile argument; it gives toast names when ownerId is positive and subscription
     * state when group is null. It may be null, as canSubscribe and isSubscribed test.
     */
    private final UserProfile userProfile;
    private final Group group;
    private final VideoFile video;
    private final boolean ownVideo;
    private final SubscribeState view;

    private LiveStatNew statNew;
    private ApiObserver subscription;
    /**
     * Written by saveVideo and removeVideo when their requests emit, and by checkAccess from the
     * isVideoAdded result; isBusy returns it as is.
     */
    private boolean busy = false;
    /**
     * Stays false until a checkAccess response finds a profile whose uid equals video.ownerId.
     */
    private boolean hasOwner = false;
    private Runnable task;
    /**
     * Kept apart from subscription, so checkAccess and the menu actions never cancel each other.
     */
    private ApiObserver pendingSubscription;
    private boolean suppressed;

    public LiveMenuPresenter(VideoFile video,
                             UserProfile profile,
                             Group group,
                             UserProfile owner,
                             SubscribeState view) {

        this.videoApi = CommentRepository.getInstance();
        this.accessChecker = UserService.getInstance();

        this.profile = owner;
        this.userProfile = profile;
        this.group = group;
        this.video = video;
        this.view = view;
        // The owner argument must be non-null, since its uid is read here.
        this.ownVideo = this.profile.getUid() == this.video.ownerId;
    }

    @Override
    public void addFriend() {
        // Only one request lives in subscription at a time; an earlier add, remove or subscribe
        // call is disposed before the new one replaces it.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription = videoApi.addFriend(this.video.ownerId)
                .subscribeWith(new ApiObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean o) {}

                    @Override
                    public void onError(Throwable e) {
                        L.e(e);
                        ErrorReporter.getInstance().report(e);
                        // Clearing the field on error and on completion marks that no request is
                        // held.
                        subscription = null;
                    }

                    @Override
                    public void onComplete() {
                        // A positive ownerId picks the user string and userProfile.getFullName(),
                        // otherwise the group string and group.getName(). The chosen field must be
                        // non-null for that sign.
                        ToastUtils.show(view.getContext().getResources().getString(UserIdUtils.INSTANCE.isPositive(video.ownerId) ? StringRes.friend_added_user : StringRes.friend_added_group,
                                UserIdUtils.INSTANCE.isPositive(video.ownerId) ? userProfile.getFullName() : group.getName()));
                        subscription = null;
                    }
                });
    }

    @Override
    public void removeFriend() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription = videoApi.removeFriend(this.video.ownerId)
                .subscribeWith(new ApiObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean o) {}

                    @Override
                    public void onError(Throwable e) {
                        L.e(e);
                        ErrorReporter.getInstance().report(e);
                        subscription = null;
                    }

                    @Override
                    public void onComplete() {
                        // Same sign rule as in addFriend: a positive ownerId needs userProfile,
                        // otherwise group must be set.
                        ToastUtils.show(view.getContext().getResources().getString(UserIdUtils.INSTANCE.isPositive(video.ownerId) ? StringRes.friend_removed_user : StringRes.friend_removed_group,
                                UserIdUtils.INSTANCE.isPositive(video.ownerId) ? userProfile.getFullName() : group.getName()));
                        subscription = null;
                    }
                });
    }

    @Override
    public void toggleSubscription(boolean subscribe) {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription = videoApi.setSubscribed(this.video.ownerId, subscribe).subscribeWith(new ApiObserver<Boolean>() {
            @Override
            public void onNext(Boolean o) {
                // Group takes precedence, matching isSubscribed, so the flag it reads is the one
                // written here.
                if (group != null) {
                    group.subscribed = subscribe;
                } else if (userProfile != null) {
                    userProfile.subscribed = subscribe;
                }
            }

            @Override
            public void onError(Throwable e) {
                L.e(e);
                ErrorReporter.getInstance().report(e);
                subscription = null;
            }

            @Override
            public void onComplete() {
                if (group != null) {
                    // The toast text is chosen by which object is non-null, but the name argument
                    // still goes by the sign of ownerId; with group set and a positive ownerId,
                    // userProfile.getFullName() is called.
                    ToastUtils.show(view.getContext().getResources()
                            .getString(subscribe ? StringRes.group_subscribed : StringRes.group_unsubscribed,
                                    UserIdUtils.INSTANCE.isPositive(video.ownerId) ? userProfile.getFullName() : group.getName()));
                } else if (userProfile != null) {
                    ToastUtils.show(view.getContext().getResources()
                            .getString(subscribe ? StringRes.user_subscribed : StringRes.user_unsubscribed,
                                    UserIdUtils.INSTANCE.isPositive(video.ownerId) ? userProfile.getFullName() : group.getName()));
                }
                subscription = null;
            }
        });
    }

    @Override
    public void shareVideo() {
        KeyboardUtils.hideKeyboard(view.getContext());
        SharingBridgeHolder.getInstance().share(view.getContext(), video, false, false);
    }

    @Override
    public void copyLink() {
        if (statNew != null) {
            statNew.onLinkCopied();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://");
        stringBuilder.append(VKHost.getHost());
        stringBuilder.append("/video");
        stringBuilder.append(video.ownerId);
        stringBuilder.append("_");
        stringBuilder.append(video.videoId);
        String link = stringBuilder.toString();

        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", link);
        // Puts the link on the primary clip under the label "Copied Text", replacing what was
        // there.
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(StringRes.link_copied, false);
    }

    @Override
    public void saveVideo() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription =
                videoApi.addVideo(video.videoId, video.ownerId, "live_video")
                        .subscribeWith(new ApiObserver<Integer>() {
                            @Override
                            public void onNext(Integer o) {
                                // An emitted result sets busy; if the call fails before emitting,
                                // busy keeps its old value.
                                busy = true;
                            }

                            @Override
                            public void onError(Throwable e) {
                                L.e(e);
                                ErrorReporter.getInstance().report(e);
                                subscription = null;
                            }

                            @Override
                            public void onComplete() {
                                ToastUtils.show(view.getContext().getResources().getString(StringRes.video_added, video.title));
                                subscription = null;
                                // statNew is set only through setStatNew, so each use is
                                // null-checked.
                                if (statNew != null) {
                                    statNew.onVideoAdded();
                                }
                            }
                        });
    }

    @Override
    public void removeVideo() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription =
                videoApi.removeVideo(video.videoId, video.ownerId)
                        .subscribeWith(new ApiObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean o) {
                                // Mirror of saveVideo: an emitted result clears busy.
                                busy = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                L.e(e);
                                ErrorReporter.getInstance().report(e);
                                subscription = null;
                            }

                            @Override
                            public void onComplete() {
                                ToastUtils.show(view.getContext().getResources().getString(StringRes.video_removed, video.title));
                                subscription = null;
                            }
                        });
    }

    @Override
    public void onItemSelected(int id) {

    }

    @Override
    public void onDestroy() {
        // Runs the callback from setTask, if one was set, and disposes pendingSubscription. A
        // running add, remove or subscribe request in subscription is left to finish.
        if (task != null) {
            task.run();
        }
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
    }

    @Override
    public void start() {

    }

    @Override
    public boolean isEnabled() {
        return FeatureFlags2.getInstance().isEnabled();
    }

    @Override
    public boolean canSubscribe() {
        // userProfile is checked before group here, the reverse order of isSubscribed; with
        // neither present the answer is true.
        if (userProfile != null) {
            return accessChecker.canSubscribeToUser(userProfile);
        } else if (group != null) {
            return accessChecker.canSubscribeToGroup(group);
        } else {
            return true;
        }
    }

    @Override
    public boolean canShare() {
        return video.canShare;
    }

    @Override
    public boolean isSubscribed() {
        if (group != null) {
            return group.subscribed;
        } else {
            // Without a group the answer is false unless userProfile is present and subscribed.
            return (userProfile != null) && userProfile.subscribed;
        }
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public boolean hasOwner() {
        return hasOwner;
    }

    @Override
    public boolean isOwnVideo() {
        return ownVideo;
    }

    @Override
    public boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Sets hasOwner on the first profile whose uid equals video.ownerId and stops; it never resets
     * the flag, so the caller clears it first.
     */
    private void markOwnerIn(List<UserProfile> profiles) {
        for (UserProfile p : profiles) {
            if (p.getUid() == video.ownerId) {
                hasOwner = true;
                break;
            }
        }
    }

    @Override
    public void checkAccess() {
        // A repeated checkAccess disposes the earlier one, so only the latest response updates the
        // fields.
        if (pendingSubscription != null) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
        // Loads the added state and the owner lists together, then refreshes the menu.
        pendingSubscription =
                Observable.zip(videoApi.isVideoAdded(profile.getUid(), video.videoId, video.ownerId), videoApi.loadOwners(),
                        new BiFunction<Boolean, OwnerLookup.OwnerResult, Object>() {
                            // Observable.zip pairs first emissions: apply runs once both requests
                            // have emitted, and an error in either ends the stream without calling
                            // apply.
                            @Override
                            public Object apply(Boolean d, OwnerLookup.OwnerResult v) throws Exception {
                                // busy takes the added state; hasOwner is reset, then profiles are
                                // scanned, and extraProfiles only when the first list had no
                                // match. Example: owner 7 absent from profiles but present in
                                // extraProfiles ends with hasOwner true.
                                busy = d;
                                hasOwner = false;
                                markOwnerIn(v.profiles);
                                if (!hasOwner) {
                                    markOwnerIn(v.extraProfiles);
                                }
                                // The emitted object is only a signal; onNext ignores its value.
                                return new Object();
                            }
                        })

                        .subscribeWith(new ApiObserver<Object>() {
                            @Override
                            public void onNext(Object s) {
                                // Redraws after apply has set both fields, so the menu's queries
                                // read fresh values.
                                view.updateMenu();
                            }

                            // Nothing is handled here, so a failed load leaves busy and hasOwner
                            // as they were and the menu is not redrawn.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    @Override
    public void setTask(Runnable t) {
        // Stored and run later by onDestroy; a new call replaces the previous runnable.
        this.task = t;
    }

    @Override
    public void setSuppressed(boolean b) {
        this.suppressed = b;
    }

    @Override
    public void setStatNew(LiveStatNew statNew) {
        this.statNew = statNew;
    }

    @Override
    public void share() {
        // Hands the video to the FeatureFlags2 instance with the "live_video" tag, the same tag
        // saveVideo passes to addVideo.
        FeatureFlags2.getInstance().open(view.getContext(), video, "live_video");
    }
}
