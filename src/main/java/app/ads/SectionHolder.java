/*
 * Holds at most one AdSection2; getCount reports 1 when it is set and 0 when it is null.
 */
package app.ads;

public class SectionHolder extends SectionBase {
    public AdSection2 section;

    public static SectionHolder create() {
        return new SectionHolder();
    }

    @Override
    public int getCount() {
        return section != null ? 1 : 0;
    }

    public void setSection(AdSection2 value) {
        section = value;
    }

    public AdSection2 getSection() {
        return section;
    }
}
