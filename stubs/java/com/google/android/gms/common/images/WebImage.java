// Stands in for the Play services library class: Play services need the device's Play services,
// which the Robolectric host lacks. Written from this app's calls.
package com.google.android.gms.common.images;

import android.net.Uri;

public class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
