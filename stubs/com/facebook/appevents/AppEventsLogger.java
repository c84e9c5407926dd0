// Stand-in for Facebook App Events (com.facebook.appevents.AppEventsLogger): events are not sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * The event is discarded here, unlike the SDK, which queues it and sends it.
     */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }
}
