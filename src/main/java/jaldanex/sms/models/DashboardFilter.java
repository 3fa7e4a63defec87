/*
 * Two sets of int codes that share the values 0 to 3, one from TODAY to OPTION and one from ALL to
 * CANHAN, so a bare value doesn't show which set it belongs to.
 */
package jaldanex.sms.models;

public class DashboardFilter {
    public static final int TODAY   = 0;
    public static final int WEEK    = 1;
    public static final int MONTH   = 2;
    public static final int OPTION  = 3;
    public static final int ALL     = 0;
    public static final int OTP     = 1;
    public static final int BRANDNAME = 2;
    public static final int CANHAN  = 3;
}
