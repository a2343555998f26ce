/*
 * Stand-in for the Airship push SDK's PushManager (see UAirship): it keeps whether the user's
 * notifications are on.
 */
package com.urbanairship.push;

public class PushManager {
    private boolean userNotificationsEnabled;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
