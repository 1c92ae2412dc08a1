/*
 * Navigation command named "EndAllChapters"; it declares no fields of its own.
 */
package com.vk.movika.sdk.base.logic.dto;

import com.vk.movika.sdk.base.model.Chapter;

public final class EndAllChaptersCommand extends NavigationCommand {

    public EndAllChaptersCommand(Chapter chapter) {
        super("EndAllChapters");
    }
}
