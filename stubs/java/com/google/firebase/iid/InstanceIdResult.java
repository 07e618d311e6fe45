// Stands in for the Firebase class: Firebase needs the device's Play services, which the
// Robolectric host lacks. Written from this app's calls.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
