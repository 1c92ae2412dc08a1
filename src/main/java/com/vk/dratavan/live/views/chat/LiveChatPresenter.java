/*
 * Operations that chat views ask of their presenter: loading messages, changing user roles,
 * sending and editing messages, user moderation, stats reporting and status queries. Lifecycle
 * calls come from PresenterLifecycle.
 */
package com.vk.dratavan.live.views.chat;

import androidx.annotation.NonNull;

import com.vk.dto.common.id.UserId;
import com.vk.dratavan.live.base.LiveStatNew;

import io.reactivex.rxjava3.core.Observable;

import mvp.PresenterLifecycle;

public interface LiveChatPresenter extends PresenterLifecycle {

    /**
     * The result is an observable stream of ButtonState values, not the messages themselves.
     */
    Observable<LiveChatPresenter2.ButtonState> loadMessages(@NonNull final UserId gid, final int privacy);

    void reassignRole(@NonNull final UserId gid, final int newRole, final UserId uid);

    void changeRole(@NonNull final UserId gid, final int role, final UserId uid);

    void sendMessage(final int type, @NonNull final UserId sender, @NonNull final String text);

    void updateMessage(final int messageId, final UserId controlId, final int text, @NonNull final boolean is_live);

    void sendStat(final LiveStatNew event);

    void blockUser(UserId ownerId);

    void unblockUser(UserId ownerId);

    /**
     * timeSec gives the ban length in seconds.
     */
    void banUser(UserId userId, int timeSec);

    void kickUser(UserId oppositeUserId);

    void hideUser(UserId ownerId);

    void showUser(UserId ownerId);

    /**
     * Lets a view check whether any messages are present.
     */
    boolean hasMessages();

    boolean isChatAllowed();
}
