/*
 * Drives a follow or add button for a live video's owner, which is either a group or a user
 * profile, across any number of attached views. start() maps the group's memberStatus or the
 * profile's friendStatus to a label and a state, and pushes both to every view. onButtonClick()
 * starts a repository request chosen by that same status. Each request ends by reloading the group
 * or profile and refreshing the button, so the steps run as a chain through the single request
 * field, and each step first drops the previous one. A context from attachView or setContext is
 * needed before the button can be shown.
 */
package live.addbutton;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.FeatureFlags;
import app.bridge.UsersBridgeHolder;
import app.live.UserService;
import app.video.playback.StringRes;

import com.vk.dto.common.VideoFile;
import com.vk.dto.group.Group;
import com.vk.dto.user.UserProfile;
import com.vk.dratavan.live.base.LiveStatNew;
import com.vk.dratavan.live.views.addbutton.AddButtonContract;
import com.vk.log.L;

import errors.ErrorHandler;
import userid.UserIdKt;

import uf0.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Presenter for add button
 */

public class AddButtonPresenterImpl implements AddButtonPresenter {

    /**
     * Used only when group is null, because group takes precedence in both refreshButton and
     * onButtonClick.
     */
    @Nullable
    private UserProfile userProfile;

    /**
     * Replaced by the value delivered to e in loadGroupInfo.
     */
    @Nullable
    private Group group;

    /**
     * Needed to resolve label strings; without it refreshButton returns before it shows or updates
     * any view.
     */
    @Nullable
    private Context context;

    /**
     * Holds the current step of the chain. Every method that starts a step first passes any held
     * value to d() and clears the field, and pause and release do the same, so at most one request
     * is held at a time.
     */
    private d_2 request;

    private LiveStatNew liveStat;

    @Nullable
    private VideoFile video;

    @NonNull
    private final UserService repository = UserService.getInstance();
    /**
     * A HashSet, so attaching the same view twice stores it once; the order in which views receive
     * updates is unspecified.
     */
    @NonNull
    private final Set<AddButtonView> views = new HashSet<>();

    /**
     * Any of the three may be null; with both profile and group null, refreshButton does nothing
     * and clicks are ignored.
     */
    public AddButtonPresenterImpl(@Nullable VideoFile video, @Nullable UserProfile profile, @Nullable Group group) {
        super();
        this.userProfile = profile;
        this.group = group;
        this.video = video;
    }

    /**
     * Подписка на пользователя с загрузкой видео
     */
    private void subscribeUserVideo() {
        // Drops the pending request before the new one is stored.
        if (request != null) {
            request.d();
            request = null;
        }
        // Values passed to e are ignored. When b runs, the profile is reloaded so the button
        // reflects the new friendStatus. An error reaching a is logged and reported with no
        // reload, so the button keeps its old label.
        request =  repository.loadVideoCount(userProfile, video)
                .K0(new mg0.a_2<Integer>() {
                    @Override
                    public void a(Throwable e) {
                        L.error(e);
                        request = null;
                        ErrorHandler.handle(e);
                    }

                    @Override
                    public void b() {
                        request = null;
                        loadUserInfo();
                    }

                    @Override
                    public void e(Integer integer) {
                    }
                });
    }

    /**
     * Подписка на пользователя без видео
     */
    private void subscribeUserLive() {
        if (request != null) {
            request.d();
            request = null;
        }
        // Same callback handling as subscribeUserVideo, but the request comes from
        // loadCountersByProfile and takes no video.
        request = repository.loadCountersByProfile(userProfile)
                .K0(new mg0.a_2<Integer>() {
                    @Override
                    public void a(Throwable e) {
                        L.error(e);
                        request = null;
                        ErrorHandler.handle(e);
                    }

                    @Override
                    public void b() {
                        request = null;
                        loadUserInfo();
                    }

                    @Override
                    public void e(Integer integer) {
                    }
                });
    }

    /**
     * Обновление состояния кнопки
     */
    private void refreshButton() {
        // A group with followButtonHidden, or a profile whose uid FeatureFlags reports as enabled,
        // hides every view; with neither a group nor a profile, nothing changes.
        if (group != null) {
            if (group.followButtonHidden) {
                setButtonsVisible(false);
                return;
            }
        } else if (userProfile != null) {
            if (FeatureFlags.instance().isEnabledFor(userProfile.uid)) {
                setButtonsVisible(false);
                return;
            }
        } else {
            return;
        }
        // Hiding needs no strings, so it happens before this check; showing needs them, so a
        // missing context leaves the views untouched.
        if (context == null) {
            return;
        }
        setButtonsVisible(true);
        if (group != null) {
            // Cases cover -1 through 5; any other value keeps the views visible with their
            // previous label. For example, status 2 shows the waiting label with FOLLOWED_GROUP,
            // while 5 shows the request label with FOLLOW_GROUP.
            switch (group.memberStatus) {
                case -1:
                case 0:
                case 3:
                    // A group of type 1 gets the alternative subscribe label; every call in this
                    // method passes false as the second argument.
                    updateButtonView(context.getString(group.type == 1 ? StringRes.live_group_subscribe_button_alt : StringRes.live_group_subscribe_button), false, AddButtonContract.State.FOLLOW_GROUP);
                    break;
                case 1:
                    updateButtonView(context.getString(StringRes.live_group_subscribed_button), false, AddButtonContract.State.FOLLOWED_GROUP);
                    break;
                case 2:
                    updateButtonView(context.getString(StringRes.live_group_waiting_button), false, AddButtonContract.State.FOLLOWED_GROUP);
                    break;
                case 4:
                    updateButtonView(context.getString(StringRes.live_group_cancel_subscribe), false, AddButtonContract.State.FOLLOWED_GROUP);
                    break;
                case 5:
                    updateButtonView(context.getString(StringRes.live_group_request_button), false, AddButtonContract.State.FOLLOW_GROUP);
                    break;
            }
        } else {
            // Reached only with a non-null userProfile, since that null case returned above.
            // Status 2 keeps the ADD_USER state but shows the waiting label; values outside -1 to
            // 3 update nothing.
            switch (userProfile.friendStatus) {
                case 0:
                case -1:
                    updateButtonView(context.getString(userProfile.useAltAddLabel ? StringRes.live_user_subscribe_button_alt : StringRes.live_user_subscribe_button), false, AddButtonContract.State.ADD_USER);
                    break;
                case 1:
                    updateButtonView(context.getString(StringRes.live_user_subscribed_button), false, AddButtonContract.State.ADDED_USER);
                    break;
                case 2:
                    updateButtonView(context.getString(StringRes.live_user_waiting_button), false, AddButtonContract.State.ADD_USER);
                    break;
                case 3:
                    updateButtonView(context.getString(StringRes.live_user_cancel_subscribe), false, AddButtonContract.State.ADDED_USER);
            }
        }
    }

    @Override
    public void onButtonClick() {
        // Group status 2 has no case, so a click while the waiting label shows does nothing.
        // Statuses 1 and 4 go through the confirmation dialog instead of a direct request.
        if (group != null) {
            switch (group.memberStatus) {
                case -1:
                case 0:
                case 3:
                case 5:
                    // liveStat is optional, and tracking happens right after the request starts,
                    // not after it succeeds.
                    subscribeGroupVideo();
                    if (liveStat != null) {
                        liveStat.trackSubscribe(group.id);
                    }
                    break;
                case 4:
                case 1:
                    showConfirmDialog();
                    break;
            }
        } else if (userProfile != null) {
            // Statuses 0, 2 and -1 start subscribeUserVideo and are tracked; 1 and 3 start
            // subscribeUserLive and are not tracked.
            switch (userProfile.friendStatus) {
                case 0:
                case 2:
                case -1:
                    subscribeUserVideo();
                    if (liveStat != null) {
                        liveStat.trackSubscribe(userProfile.uid);
                    }
                    break;
                case 1:
                case 3:
                    subscribeUserLive();
                    break;
            }
        }
    }

    /**
     * Подписка на группу с загрузкой видео
     */
    private void subscribeGroupVideo() {
        if (request != null) {
            request.d();
            request = null;
        }
        // Sends the group and the video; when b runs, the group is reloaded so memberStatus and
        // the label are updated.
        request = repository.uploadGroupPhoto(group, video)
                .K0(new mg0.a_2<Boolean>() {
                    @Override
                    public void a(Throwable e) {
                        L.error(e);
                        request = null;
                        ErrorHandler.handle(e);
                    }

                    @Override
                    public void b() {
                        request = null;
                        loadGroupInfo();
                    }

                    @Override
                    public void e(Boolean aBoolean) {
                    }
                });
    }

    /**
     * Открытие попапа
     */
    private void showConfirmDialog() {
        // The pending request is dropped before the dialog opens, so none is held while the user
        // decides.
        if (request != null) {
            request.d();
            request = null;
        }
        // Fields are copied to locals so that the null check and the dialog use the same values.
        Context context = this.context;
        Group group = this.group;
        if (context == null || group == null) {
            return;
        }
        // The dialog gets the group id passed through UserIdKt.negate, plus the group itself. Its
        // callback receives a Boolean, which is forwarded to setBlocked with the unmodified
        // group.id.
        UsersBridgeHolder.usersBridge().getUsersBridgeProvider().openConfirmation(context, UserIdKt.negate(group.id), new eh0.l_2<Boolean, tg0.l_2>() {
            @Override
            public tg0.l_2 b(Boolean blocked) {
                // When b runs, the group is reloaded, which updates memberStatus and refreshes the
                // button.
                request = repository.setBlocked(group.id, blocked)
                        .K0(new mg0.a_2<Boolean>() {
                            @Override
                            public void a(Throwable e) {
                                L.error(e);
                                request = null;
                                ErrorHandler.handle(e);
                            }

                            @Override
                            public void b() {
                                request = null;
                                loadGroupInfo();
                            }

                            @Override
                            public void e(Boolean aBoolean) {
                            }
                        });
                return tg0.l_2.a;
            }
        }, group);
    }

    /**
     * Обновление группы
     */
    private void loadGroupInfo() {
        if (request != null) {
            request.d();
            request = null;
        }
        // Reached only on group paths, so group is non-null here. e replaces the stored group
        // before b refreshes, so refreshButton sees the new memberStatus. An error reaching a is
        // only logged, not passed to ErrorHandler, and the button is not refreshed.
        request = repository.loadGroup(group.id)
                .K0(new mg0.a_2<Group>() {
                    @Override
                    public void a(Throwable e) {
                        L.error(e);
                        request = null;
                    }

                    @Override
                    public void b() {
                        request = null;
                        refreshButton();
                    }

                    @Override
                    public void e(Group newGroup) {
                        group = newGroup;
                    }
                });
    }

    /**
     * Обновление юзера
     */
    private void loadUserInfo() {
        if (request != null) {
            request.d();
            request = null;
        }
        // Same pattern for the profile: e stores the new profile and b refreshes from it.
        // userProfile must be non-null, which onButtonClick checks before any path that leads
        // here.
        request = repository.loadUserProfile(userProfile.uid)
                .K0(new mg0.a_2<UserProfile>() {
                    @Override
                    public void a(Throwable e) {
                        L.error(e);
                        request = null;
                    }

                    @Override
                    public void b() {
                        request = null;
                        refreshButton();
                    }

                    @Override
                    public void e(UserProfile newProfile) {
                        userProfile = newProfile;
                    }
                });
    }

    /**
     * Sends the update to every attached view; with no views attached, the update goes nowhere.
     */
    private void updateButtonView(String text, boolean accent, AddButtonContract.State state) {
        for (AddButtonView view : views) {
            view.updateButton(text, accent, state);
        }
    }

    private void setButtonsVisible(boolean visible) {
        for (AddButtonView view : views) {
            view.setVisible(visible);
        }
    }

    @Override
    public void attachView(AddButtonView view) {
        // Each attach overwrites context with the newest view's, so labels come from the last
        // attached view unless setContext is called afterwards.
        views.add(view);
        context = view.getContext();
    }

    @Override
    public void setLiveStat(LiveStatNew liveStat) {
        this.liveStat = liveStat;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void pause() {
        // Dropping the request ends the chain without resuming it, so the button is refreshed
        // again only on start().
        if (request != null) {
            request.d();
            request = null;
        }
    }

    @Override
    public void release() {
        if (request != null) {
            request.d();
            request = null;
        }
    }

    @Override
    public void start() {
        // Refreshes from the group or profile already held, without loading anything.
        refreshButton();
    }
}
