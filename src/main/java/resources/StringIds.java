/*
 * Groups string ids as static int constants, whose text is read with Context.getString or
 * Resources.getString; the private constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class StringIds {
    /**
     * Resolved text follows the context's current locale configuration, so the same id can give
     * different text after a configuration change.
     */
    public static final int onboardingLastStep = com.vk.tv.R.string.onboardingLastStep;
    public static final int onboardingSecondary = com.vk.tv.R.string.onboardingSecondary;
    public static final int onboardingNextStep = com.vk.tv.R.string.onboardingNextStep;
    public static final int phone_number_invalid = com.vk.tv.R.string.phone_number_invalid;
    public static final int loginpass_login_error_1 = com.vk.tv.R.string.loginpass_login_error_1;
    public static final int loginpass_login_error_2 = com.vk.tv.R.string.loginpass_login_error_2;
    public static final int phone_number_empty = com.vk.tv.R.string.phone_number_empty;
    public static final int phoneValidationDescription = com.vk.tv.R.string.phoneValidationDescription;
    /**
     * If a string holds format placeholders, getString(id, args) fills them in, while plain
     * getString returns the unfilled pattern.
     */
    public static final int confirmationSuccessTitle = com.vk.tv.R.string.confirmationSuccessTitle;
    public static final int confirmationSuccessText = com.vk.tv.R.string.confirmationSuccessText;
    public static final int confirmationSuccessButton = com.vk.tv.R.string.confirmationSuccessButton;
    public static final int unbindSuccessTitle = com.vk.tv.R.string.unbindSuccessTitle;
    public static final int unbindSuccessText = com.vk.tv.R.string.unbindSuccessText;
    public static final int unbindSuccessButton = com.vk.tv.R.string.unbindSuccessButton;
    public static final int validationTitle = com.vk.tv.R.string.validationTitle;
    public static final int validationSubtitle = com.vk.tv.R.string.validationSubtitle;
    public static final int validationButton = com.vk.tv.R.string.validationButton;
    public static final int unlinkTitle = com.vk.tv.R.string.unlinkTitle;
    public static final int unlinkSubtitle = com.vk.tv.R.string.unlinkSubtitle;
    public static final int unlinkButton = com.vk.tv.R.string.unlinkButton;
    /**
     * getString throws Resources.NotFoundException for an id that is not in the app's resources,
     * so these ints only work with the resources of the app whose R class produced them.
     */
    public static final int incorrectBirthday = com.vk.tv.R.string.incorrectBirthday;
    public static final int birthdayTooYoung = com.vk.tv.R.string.birthdayTooYoung;
    public static final int birthdayTooOld = com.vk.tv.R.string.birthdayTooOld;
    /**
     * The field names keep their R spelling, so mixed snake case and camel case here match the
     * resource names.
     */
    public static final int genderMale = com.vk.tv.R.string.genderMale;
    public static final int genderFemale = com.vk.tv.R.string.genderFemale;

    private StringIds() {
    }
}
