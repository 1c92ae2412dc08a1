/*
 * Collects integer resource ids in one holder: forty-four fields are numeric literals and seven
 * are copied from the R class's string group, so despite the class name the named entries refer to
 * strings. Every field is public, static and not final, so any code may overwrite a value and
 * later readers then see the new one; for the same reason none of them is a constant expression,
 * and none can serve as a switch case label.
 */
package app.resources;

public final class AttrResIds {
    /**
     * attrRef1 through attrRef17 rise from 2132019613 to 2132019667.
     */
    public static int attrRef1 = 2132019613;
    public static int attrRef2 = 2132019617;
    public static int attrRef3 = 2132019627;
    public static int attrRef4 = 2132019628;
    public static int attrRef5 = 2132019629;
    public static int attrRef6 = 2132019634;
    public static int attrRef7 = 2132019636;
    public static int attrRef8 = 2132019638;
    public static int attrRef9 = 2132019639;
    public static int attrRef10 = 2132019644;
    public static int attrRef11 = 2132019645;
    public static int attrRef12 = 2132019646;
    public static int attrRef13 = 2132019652;
    public static int attrRef14 = 2132019653;
    public static int attrRef15 = 2132019658;
    public static int attrRef16 = 2132019665;
    public static int attrRef17 = 2132019667;
    /**
     * attrRef18 holds 2132020035, the largest value in the class, and breaks the ascending run.
     */
    public static int attrRef18 = 2132020035;
    /**
     * A second ascending run starts here at 2132019097 and ends at attrRef44 with 2132019611, just
     * below attrRef1, so index order is not value order.
     */
    public static int attrRef19 = 2132019097;
    public static int attrRef20 = 2132019113;
    public static int attrRef21 = 2132019252;
    public static int attrRef22 = 2132019337;
    public static int attrRef23 = 2132019482;
    public static int attrRef24 = 2132019485;
    public static int attrRef25 = 2132019486;
    public static int attrRef26 = 2132019488;
    public static int attrRef27 = 2132019489;
    public static int attrRef28 = 2132019491;
    public static int attrRef29 = 2132019492;
    public static int attrRef30 = 2132019495;
    public static int attrRef31 = 2132019497;
    public static int attrRef32 = 2132019498;
    public static int attrRef33 = 2132019530;
    public static int attrRef34 = 2132019531;
    public static int attrRef35 = 2132019532;
    public static int attrRef36 = 2132019534;
    public static int attrRef37 = 2132019535;
    public static int attrRef38 = 2132019536;
    public static int attrRef39 = 2132019537;
    public static int attrRef40 = 2132019538;
    public static int attrRef41 = 2132019601;
    public static int attrRef42 = 2132019606;
    public static int attrRef43 = 2132019607;
    public static int attrRef44 = 2132019611;
    public static int primaryDialogTitle = com.vk.tv.R.string.primaryDialogTitle;
    public static int primaryDialogDescription = com.vk.tv.R.string.primaryDialogDescription;
    public static int dialogButtonText = com.vk.tv.R.string.dialogButtonText;
    public static int secondaryDialogTitle = com.vk.tv.R.string.secondaryDialogTitle;
    public static int secondaryDialogDescription = com.vk.tv.R.string.secondaryDialogDescription;
    public static int ugcEditDescription = com.vk.tv.R.string.ugcEditDescription;
    public static int ugcProfileDescription = com.vk.tv.R.string.ugcProfileDescription;
}
