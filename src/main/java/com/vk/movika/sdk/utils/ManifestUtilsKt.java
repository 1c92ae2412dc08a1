/*
 * Helpers over a manifest and its chapters: resolve a branch's chapter, choose a chapter's default
 * branch, and compare version strings. Compatibility is decided by major version alone against the
 * first three entries of SupportedVersions.versions. Ordering compares major then minor as whole
 * numbers, with a decimal-parse fallback when a part is not numeric.
 */
package com.vk.movika.sdk.utils;

import com.vk.movika.sdk.base.model.Branch;
import com.vk.movika.sdk.base.model.Chapter;
import com.vk.movika.sdk.base.model.Manifest;
import com.vk.movika.sdk.SupportedVersions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ManifestUtilsKt {
    public static final Chapter chapter(Branch branch, Manifest manifest) {
        return manifest.findChapterById(branch.getChapterId());
    }

    /**
     * Choice order: the first branch flagged default; else the branch with the largest weight;
     * else the first branch. Example: with no default and weights 0.2, 0.5, 0.5, the second branch
     * is returned, since ties keep the earlier one.
     */
    public static final Branch defaultBranch(Chapter chapter) {
        Object obj;
        Branch branch;
        Iterator it = chapter.getBranches().iterator();
        while (true) {
            if (!it.hasNext()) {
                branch = null;
                break;
            }
            branch = (Branch) it.next();
            if (branch.isDefault()) {
                break;
            }
        }
        Branch branch2 = branch;
        if (branch2 == null) {
            List branches = chapter.getBranches();
            Iterator it2 = branches.iterator();
            if (!it2.hasNext()) {
                obj = null;
            } else {
                Object next = it2.next();
                if (!it2.hasNext()) {
                    obj = next;
                } else {
                    double weight = ((Branch)next).getWeight();
                    do {
                        Object next2 = it2.next();
                        double weight2 = ((Branch)next2).getWeight();
                        // Only a strictly greater weight replaces the current best, which is why
                        // ties keep the earlier branch. Double.compare ranks NaN above every
                        // number, so a NaN weight wins.
                        if (Double.compare(weight, weight2) < 0) {
                            next = next2;
                            weight = weight2;
                        }
                    } while (it2.hasNext());
                    obj = next;
                }
            }
            branch2 = (Branch)obj;
            // obj is null here only for an empty branch list, and CollectionsKt.first then throws
            // NoSuchElementException.
            if (branch2 == null) {
                branch2 = (Branch)CollectionsKt.first(chapter.getBranches());
            }
        }
        return branch2;
    }

    /**
     * Keeps the first two dot-separated parts: "2.3.4" gives "2.3" and "2" stays "2". A limit of
     * -1 means no truncation, so the "..." marker is never used.
     */
    public static final String formatVersionWithoutPatch(String str) {
        return CollectionsKt.joinToString(
                CollectionsKt.take(StringsKt.split(str, new char[]{'.'}, false, 0), 2), ".",
                "", "", -1, "...", null);
    }

    public static final boolean isCompatibleManifest(Manifest manifest) {
        return isCompatibleVersion(manifest.getMetadata().getVersion());
    }

    /**
     * Reads exactly the first three entries of SupportedVersions.versions, so that array must hold
     * at least three. Example: if one entry is "1.2.0", any version whose text before the first
     * dot is "1" is compatible.
     */
    public static final boolean isCompatibleVersion(String str) {
        String[] versions = SupportedVersions.versions;
        ArrayList arrayList = new ArrayList(3);
        for (int i = 0; i < 3; i++) {
            arrayList.add(majorVersion(versions[i]));
        }
        return arrayList.contains(majorVersion(str));
    }

    /**
     * True when str is at or above str2, comparing major then minor as whole numbers, so "2.3.4"
     * becomes 2.3 and 2.10 is above 2.9. Text that does not parse counts as -1, below any
     * nonnegative version.
     */
    public static final boolean isVersionAtLeast(String str, String str2) {
        long[] parts = majorMinor(str);
        long[] parts2 = majorMinor(str2);
        if (parts != null && parts2 != null) {
            // Example: "2.10" against "2.9" has equal majors, then minor 10 >= 9 gives true; "3.0"
            // against "2.9" is settled by the majors alone.
            return parts[0] != parts2[0] ? parts[0] > parts2[0] : parts[1] >= parts2[1];
        }
        // Reached when either side has a non-numeric part. Both sides are then parsed as decimals,
        // so minors compare as fractions here, unlike the whole-number path above.
        Double version = StringsKt.toDoubleOrNull(formatVersionWithoutPatch(str));
        Double fallback = Double.valueOf(-1.0d);
        return ((Number)UtilsKt.ifNull(version, fallback)).doubleValue() >= ((Number)UtilsKt.ifNull(StringsKt.toDoubleOrNull(formatVersionWithoutPatch(str2)), fallback)).doubleValue();
    }

    /**
     * Text before the first dot, or the whole string when there is no dot: "10.2.1" gives "10" and
     * "3" gives "3".
     */
    public static final String majorVersion(String str) {
        return StringsKt.substringBefore(str, ".", str);
    }

    /**
     * Returns null if any part is not a whole number, which sends isVersionAtLeast to its decimal
     * fallback. A single part leaves the minor slot at 0, so "2" reads as 2.0.
     */
    private static long[] majorMinor(String str) {
        List parts = StringsKt.split(formatVersionWithoutPatch(str), new char[]{'.'}, false, 0);
        long[] result = new long[2];
        for (int i = 0; i < parts.size(); i++) {
            Long part = StringsKt.toLongOrNull((String) parts.get(i));
            if (part == null) {
                return null;
            }
            result[i] = part;
        }
        return result;
    }
}
