/*
 * Six carrier codes held as plain int constants numbered 0 to 5, not as an enum.
 */
package jaldanex.sms.models;

public class Carrier {
    public static final int MOBIFONE    = 0;
    public static final int VIETTEL     = 1;
    public static final int VINAPHONE   = 2;
    public static final int GMOBILE     = 3;
    public static final int VIETNAMOBILE= 4;
    public static final int SFONE       = 5;
}
