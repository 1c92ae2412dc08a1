/*
 * Names styleable arrays and their index constants from R.styleable for views that read XML
 * attributes. An int[] such as StackAvatarView is passed to obtainStyledAttributes. Each Name_attr
 * constant is then a position in the returned TypedArray, not an attribute id.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Styleables {
    /**
     * Array fields are assigned by reference, so DrawableHolder here and
     * R.styleable.DrawableHolder are the same array object, not a copy.
     */
    public static final int[] DrawableHolder = com.vk.tv.R.styleable.DrawableHolder;
    public static final int DrawableHolder_drawable = com.vk.tv.R.styleable.DrawableHolder_drawable;
    public static final int DrawableHolder_fillBounds = com.vk.tv.R.styleable.DrawableHolder_fillBounds;
    public static final int DrawableHolder_usePadding = com.vk.tv.R.styleable.DrawableHolder_usePadding;
    /**
     * For example, StackAvatarView_iconSize goes to getDimension on the TypedArray built from
     * StackAvatarView. Used with the DrawableHolder or ActionButton array instead, it would read
     * the wrong slot.
     */
    public static final int[] StackAvatarView = com.vk.tv.R.styleable.StackAvatarView;
    public static final int StackAvatarView_iconSize = com.vk.tv.R.styleable.StackAvatarView_iconSize;
    public static final int StackAvatarView_offset = com.vk.tv.R.styleable.StackAvatarView_offset;
    public static final int StackAvatarView_strokeWidth = com.vk.tv.R.styleable.StackAvatarView_strokeWidth;
    public static final int StackAvatarView_strokeColor = com.vk.tv.R.styleable.StackAvatarView_strokeColor;
    public static final int StackAvatarView_extraColor = com.vk.tv.R.styleable.StackAvatarView_extraColor;
    public static final int StackAvatarView_useExtraView = com.vk.tv.R.styleable.StackAvatarView_useExtraView;
    public static final int StackAvatarView_drawingDirection = com.vk.tv.R.styleable.StackAvatarView_drawingDirection;
    public static final int[] ActionButton = com.vk.tv.R.styleable.ActionButton;
    public static final int ActionButton_text = com.vk.tv.R.styleable.ActionButton_text;
    public static final int ActionButton_state = com.vk.tv.R.styleable.ActionButton_state;
    public static final int ActionButton_style = com.vk.tv.R.styleable.ActionButton_style;
    public static final int ActionButton_allCaps = com.vk.tv.R.styleable.ActionButton_allCaps;

    private Styleables() {
    }
}
