/*
 * Stand-in for the Airship push SDK, which no registry here serves: just the members that the
 * app calls. It sends and receives nothing; PushManager keeps the flag that the app sets.
 */
package com.urbanairship;

import com.urbanairship.push.PushManager;

public class UAirship {
    private static final UAirship shared = new UAirship();

    private final PushManager pushManager = new PushManager();

    public static UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
