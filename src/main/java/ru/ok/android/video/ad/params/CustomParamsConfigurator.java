/*
 * Writes ad-targeting values into a CustomParams object, mostly as string entries under fixed
 * keys, with most setters returning the configurator for chaining. setAdvertisement copies several
 * Advertisement fields in one call, skipping genre and tc when they are empty. Other setters cover
 * single values such as the live flag, aspect ratio, group id and demographics, some of them
 * handed to CustomParams' own setters instead of stored as keys.
 */
package ru.ok.android.video.ad.params;

import android.text.TextUtils;

import ru.ok.android.video.ad.model.Advertisement;

import adparams.CustomParams;

/**
 * Wrapper for {@link CustomParams}
 */
public final class CustomParamsConfigurator {
    private final CustomParams customParams;

    public CustomParamsConfigurator(CustomParams customParams) {
        this.customParams = customParams;
    }

    public CustomParamsConfigurator setAdvertisement(Advertisement advertisement) {
        setSiteZone(advertisement.getSiteZone());
        // A genre of "0" is skipped in the same way as an empty one, leaving the key unset.
        if (!TextUtils.isEmpty(advertisement.getGenre()) && !advertisement.getGenre().equals("0")) {
            setGenre(advertisement.getGenre());
        }
        if (!TextUtils.isEmpty(advertisement.getAdAllowed())) {
            setTc(advertisement.getAdAllowed());
        }
        setContentId(advertisement.getContentId());
        setDuration(advertisement.getDuration());
        // Called as a plain statement because it returns nothing, so it cannot be part of a chain.
        setCustomMidPints(advertisement.getAdPoints());

        return this;
    }

    public CustomParamsConfigurator setAge(
            int age
    ) {
        customParams.setAge(age);
        return this;
    }

    public CustomParamsConfigurator setContentId(String contentId) {
        customParams.put("content_id", contentId);
        return this;
    }

    public void setCustomMidPints(float[] adPoints) {
        // A null or empty array writes no midrollPoints entry at all.
        if (adPoints != null && adPoints.length > 0) {
            final StringBuilder builder = new StringBuilder();
            for (final float point : adPoints) {
                // The comma goes only before the second and later items, so there is none at
                // either end.
                if (builder.length() > 0) {
                    builder.append(',');
                }
                // Each point is truncated toward zero, e.g. {10.7, 30, 59.9} produces "10,30,59".
                builder.append((int)point);
            }
            customParams.put("midrollPoints", builder.toString());
        }
    }

    public CustomParamsConfigurator setCustomParam(
            String key,
            String value
    ) {
        customParams.put(key, value);
        return this;
    }

    public CustomParamsConfigurator setDuration(
            int duration
    ) {
        customParams.put("duration", String.valueOf(duration));
        return this;
    }

    public CustomParamsConfigurator setGender(
            int gender) {
        customParams.setGender(gender);
        return this;
    }

    public CustomParamsConfigurator setGenre(String genre) {
        customParams.put("genre", genre);
        return this;
    }

    public CustomParamsConfigurator setGroupId(String groupId) {
        // A null or empty group id writes nothing.
        if (!TextUtils.isEmpty(groupId)) {
            customParams.put("groupId", groupId);
        }
        return this;
    }

    public CustomParamsConfigurator setLang(String lang) {
        customParams.setLang(lang);
        return this;
    }

    public CustomParamsConfigurator setLive(
            boolean live
    ) {
        // Written as "1" for live and "0" otherwise.
        if (live) {
            customParams.put("stream", String.valueOf(1));
        } else {
            customParams.put("stream", String.valueOf(0));
        }
        return this;
    }

    public CustomParamsConfigurator setRatio(
            float ratio
    ) {
        // Ratios from 0 up to but not including 1 mark vertical and exactly 1 marks square; e.g.
        // 0.5625 gives vertical, while 1.78 or a negative ratio writes nothing.
        if (ratio >= 0 && ratio < 1) {
            customParams.put("vertical","1");
        } else if (ratio == 1) {
            customParams.put("square","1");
        }
        return this;
    }

    public CustomParamsConfigurator setSiteZone(
            int siteZone
    ) {
        // The numeric site zone is stored as its decimal string under the "_SITEZONE" key.
        customParams.put("_SITEZONE", String.valueOf(siteZone));
        return this;
    }

    public CustomParamsConfigurator setTc(String tc) {
        customParams.put("tc", tc);
        return this;
    }

    public CustomParamsConfigurator setVideoQuality(int videoQuality) {
        customParams.put("videoQuality", String.valueOf(videoQuality));
        return this;
    }

}
