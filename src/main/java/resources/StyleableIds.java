/*
 * Holds two styleable arrays with their attribute indices; each index reads only a TypedArray
 * obtained from the array whose name begins its own field name.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class StyleableIds {
    public static final int[] vkFormItemInput = com.vk.tv.R.styleable.vkFormItemInput;
    public static final int vkFormItemInputTextArea = com.vk.tv.R.styleable.vkFormItemInput_textArea;
    public static final int[] vkRadioButtonItem = com.vk.tv.R.styleable.vkRadioButtonItem;
    public static final int vkRadioButtonItemTitle = com.vk.tv.R.styleable.vkRadioButtonItem_title;
    public static final int vkRadioButtonItemSubtitle = com.vk.tv.R.styleable.vkRadioButtonItem_subtitle;

    private StyleableIds() {
    }
}
