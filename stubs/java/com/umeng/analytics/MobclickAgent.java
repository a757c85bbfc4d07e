// Stand-in for the Umeng analytics SDK's MobclickAgent: records what it is told instead of reporting it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Everything reported, oldest first: "event id", "event id {attributes}", "resume Activity", ... */
    public static final List<String> records = new ArrayList<String>();

    public static void onEvent(Context context, String eventId) {
        records.add("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        records.add("event " + eventId + " " + attributes);
    }

    public static void onResume(Context context) {
        records.add("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        records.add("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        records.add("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        records.add("pageEnd " + page);
    }

    public static void onKillProcess(Context context) {
        // The SDK saves its pending statistics here, but this only records "kill".
        records.add("kill");
    }

    /** There is no analytics server to fetch online settings from. */
    public static void updateOnlineConfig(Context context) {
    }
}
