/*
 * Stand-in for play-services-phenotype's com.google.android.gms.phenotype.ExperimentTokens (not served by Maven
 * Central): the experiment tokens of an account, as phenotype.ExperimentTokensCreator reads them from a parcel.
 */
package com.google.android.gms.phenotype;

public class ExperimentTokens {
    public final String accountName;
    public final byte[] user;
    public final byte[][] groups;
    public final byte[][] devices;
    public final byte[][] locales;
    public final byte[][] files;
    public final int[] counter;
    public final byte[][] packages;

    public ExperimentTokens(String accountName, byte[] user, byte[][] groups,
            byte[][] devices, byte[][] locales,
            byte[][] files, int[] counter, byte[][] packages) {
        this.accountName = accountName;
        this.user = user;
        this.groups = groups;
        this.devices = devices;
        this.locales = locales;
        this.files = files;
        this.counter = counter;
        this.packages = packages;
    }
}
