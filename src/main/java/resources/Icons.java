/*
 * Groups drawable ids as static int constants with no lookup or selection code; the private
 * constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Icons {
    public static final int passkey = com.vk.tv.R.drawable.passkey;
    public static final int codeGenerator = com.vk.tv.R.drawable.codeGenerator;
    public static final int push = com.vk.tv.R.drawable.push;
    public static final int phone = com.vk.tv.R.drawable.phone;
    public static final int email = com.vk.tv.R.drawable.email;
    public static final int password = com.vk.tv.R.drawable.password;
    public static final int reserveCodes = com.vk.tv.R.drawable.reserveCodes;

    private Icons() {
    }
}
