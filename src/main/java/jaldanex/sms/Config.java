/*
 * Holds one global mutable flag, isRunSimulationSMS, which starts as true.
 */
package jaldanex.sms;

public class Config {
    public static boolean isRunSimulationSMS = true;
}
