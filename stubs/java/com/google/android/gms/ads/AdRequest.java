/* Stand-in for Google Mobile Ads, which no registry serves: a test unit id
 * (ca-app-pub-3940256099942544/...) loads a blank test ad, any other id fails with "no fill". */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String TEST_UNIT_PREFIX = "ca-app-pub-3940256099942544/";

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
