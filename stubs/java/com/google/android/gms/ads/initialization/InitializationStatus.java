// Stand-in for the Google Mobile Ads SDK (not rebuilt): the status that initialisation reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
