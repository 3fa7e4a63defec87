/*
 * Holds preference key names and numeric defaults used with TinyDB; each key string equals its
 * constant's name. SettingActivity reads and writes the six timeout pairs, the network index and
 * the checkbox flag through these keys.
 */
package jaldanex.sms.settings;

public class SettingContans {
  public static final String STOP_AFTER_TIMEOUT = "STOP_AFTER_TIMEOUT";
  public static final String STOP_AFTER_NUMBER_MESSAGE = "STOP_AFTER_NUMBER_MESSAGE";
  public static final String IS_USE_5_5_15 = "IS_USE_5_5_15";
  public static final int TIMEOUT_DELAY = 5000;
  public static final int TIMEOUT_END = 20000;
  public static final int TIMEOUT_DEFAULT = 20;
  /**
   * SettingActivity uses MIN as the default for each unsuffixed timeout key and MAX for each _2
   * key, so a fresh install shows 10 and 20 in every pair.
   */
  public static final int TIMEOUT_DEFAULT_MIN = 10;
  public static final int TIMEOUT_DEFAULT_MAX = 20;
  public static final int STOP_AFTER_TIMEOUT_DEFAULT = 5;
  public static final int MINUTES_WHEN_NETWORK_FAILURE = 15; //in minutes
  /**
   * With the 15 minutes above, this evaluates to 15 × 1000 × 60 = 900000, the same span in
   * milliseconds, well within int range.
   */
  public static final int TIMEOUT_WHEN_NETWORK_FAILURE = MINUTES_WHEN_NETWORK_FAILURE * 1000 * 60;
  public static final int OVER_DAY_DELETE = 5; //in day
  public static final int STOP_AFTER_NUMBER_MESSAGE_DEFAULT = 30;
  public static final int TIMEOUT_WAIT_NOTIFY_SOCKET = 10000;
  public static final String TIMEOUT_KEY_MOBIFONE = "TIMEOUT_KEY_MOBIFONE";
  public static final String TIMEOUT_KEY_MOBIFONE_2 = "TIMEOUT_KEY_MOBIFONE_2";
  public static final String TIMEOUT_KEY_VIETTEL = "TIMEOUT_KEY_VIETTEL";
  public static final String TIMEOUT_KEY_VIETTEL_2 = "TIMEOUT_KEY_VIETTEL_2";
  public static final String TIMEOUT_KEY_VINAPHONE = "TIMEOUT_KEY_VINAPHONE";
  public static final String TIMEOUT_KEY_VINAPHONE_2 = "TIMEOUT_KEY_VINAPHONE_2";
  public static final String TIMEOUT_KEY_GMOBILE = "TIMEOUT_KEY_GMOBILE";
  public static final String TIMEOUT_KEY_GMOBILE_2 = "TIMEOUT_KEY_GMOBILE_2";
  public static final String TIMEOUT_KEY_VIETNAMOBILE = "TIMEOUT_KEY_VIETNAMOBILE";
  public static final String TIMEOUT_KEY_VIETNAMOBILE_2 = "TIMEOUT_KEY_VIETNAMOBILE_2";
  public static final String TIMEOUT_KEY_SFONE = "TIMEOUT_KEY_SFONE";
  public static final String TIMEOUT_KEY_SFONE_2 = "TIMEOUT_KEY_SFONE_2";
  public static final String IS_INITED_FIRST = "IS_INITED_FIRST";
  public static final String NETWORK_USING = "NETWORK_USING";
}
