// Stand-in for the AdMob mediation adapter (no registry here serves it): the app only names the class.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
