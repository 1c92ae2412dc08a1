/*
 * Mutable holder for one banner's title, description, call-to-action text, image and click URLs,
 * domain, size and offsets, with a plain setter and getter for each field. Nothing is validated or
 * derived: unset strings stay null and unset ints stay 0.
 */
package app.ads;

public class BannerSettings extends AdBase {
    public String clickUrl;
    public String ctaText;
    public String description;
    public String domain2;
    public String imageUrl;
    public int offsetX;
    public int offsetY;
    public String title;
    public int width;

    /**
     * Written only through setHeight2 and read through getHeight2; width has its own separate
     * pair.
     */
    public int height2;

    /**
     * Each instance, including those from create(), starts with the inherited clickPath set to
     * "companion".
     */
    public BannerSettings() {
        this.clickPath = "companion";
    }

    public static BannerSettings create() {
        return new BannerSettings();
    }


    public void setWidth(int width) {
        this.width = width;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * Stores into domain2, the same field getDomain returns.
     */
    public void setDomain2(String domain) {
        this.domain2 = domain;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the value stored by setCtaText.
     */
    public String getCtaText2() {
        return this.ctaText;
    }

    public String getDescription() {
        return this.description;
    }

    public int getHeight2() {
        return this.height2;
    }

    public int getWidth() {
        return this.width;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public String getTitle() {
        return this.title;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getDomain() {
        return this.domain2;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setHeight2(int i) {
        this.height2 = i;
    }
}
