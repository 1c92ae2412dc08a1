/*
 * Carries a story's user profile, group, promo info and owner across a Serializer stream; the
 * stream constructor reads the four values in the order serializeTo writes them, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.vk.dto.stories.model;

import com.vk.core.serialize.Serializer;
import com.vk.dto.group.Group;
import com.vk.dto.newsfeed.Owner;
import com.vk.dto.stories.entities.PromoInfo;
import com.vk.dto.user.UserProfile;

public class StoryOwner extends Serializer.StreamParcelableAdapter
{

    public UserProfile userProfile;
    public Group group;
    public final PromoInfo promoInfo;
    public final Owner owner;

    /**
     * Reads must match serializeTo's write order exactly; swapping two reads would pair stored
     * values with the wrong fields.
     */
    public StoryOwner(Serializer source)
    {
        userProfile = (UserProfile) source.readStreamParcelable(UserProfile.class.getClassLoader());
        group = (Group) source.readStreamParcelable(Group.class.getClassLoader());
        promoInfo = (PromoInfo) source.readStreamParcelable(PromoInfo.class.getClassLoader());
        owner = (Owner) source.readStreamParcelable(Owner.class.getClassLoader());
    }

    @Override
    public void serializeTo(Serializer dest)
    {
        dest.writeStreamParcelable(userProfile);
        dest.writeStreamParcelable(group);
        dest.writeStreamParcelable(promoInfo);
        dest.writeStreamParcelable(owner);
    }

    /**
     * Lets the Serializer framework build single instances through the stream constructor and
     * allocate typed arrays of the requested length.
     */
    public static final Serializer.Creator<StoryOwner> CREATOR = new Serializer.Creator<StoryOwner>() {
        @Override
        public StoryOwner createFromSerializer(Serializer serializer) {
            return new StoryOwner(serializer);
        }

        @Override
        public StoryOwner[] newArray(int i) {
            return new StoryOwner[i];
        }
    };



}
