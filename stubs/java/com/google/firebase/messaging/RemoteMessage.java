/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (no registry here serves Firebase): a push
 * message whose data payload is the String-valued entries of the Bundle it is made from.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    @SuppressWarnings("deprecation") // Bundle.get(String), the only untyped getter
    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) map.put(key, (String) value);
            }
        }
        data = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getData() {
        return data;
    }
}
