// Stand-in for the Google Mobile Ads SDK (LoadAdError).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
