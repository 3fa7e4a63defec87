package jaldanex.sms.checkUpdate;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an app's version from its store page. Blocking: call it off the main thread.
 */
public class MarketVersionChecker {
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<]+?)\\s*<");

    /**
     * The store's version string for packageName, or null when it cannot be read.
     */
    public static String getMarketVersion(String packageName) {
        try {
            ANResponse<String> response = AndroidNetworking.get("https://play.google.com/store/apps/details?id=" + packageName)
                    .build()
                    .executeForString();
            if (!response.isSuccess()) {
                return null;
            }
            Matcher matcher = VERSION.matcher(response.getResult());
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
