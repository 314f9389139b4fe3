// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads), which no registry here
// serves. Only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
