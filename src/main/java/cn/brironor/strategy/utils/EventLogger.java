package cn.brironor.strategy.utils;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the app's analytics events to TCAgent: an event id (the page), and optionally a label (the
 * action) with a value (what it was done to), sent as the label's entry in the event's map.
 */
public class EventLogger {

    public static void logEvent(Context context, String id) {
        TCAgent.onEvent(context, id);
    }

    public static void logEvent(Context context, String id, String label, String value) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The map holds a single entry keyed by the label itself. For example, label share and
        // value g1 give {share=g1}.
        map.put(label, value);
        TCAgent.onEvent(context, id, label, map);
    }
}
