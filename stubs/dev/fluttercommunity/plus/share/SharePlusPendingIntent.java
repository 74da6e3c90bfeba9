// Stand-in for the share plugin's receiver: a holds what the share sheet last reported.
package dev.fluttercommunity.plus.share;

public final class SharePlusPendingIntent {
    public static String a = "";
}
