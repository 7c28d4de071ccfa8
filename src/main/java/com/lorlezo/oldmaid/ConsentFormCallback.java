/*
 * Handles the consent form's lifecycle: the form is shown as soon as it finishes loading, and
 * closing it switches ads to non-personalized and starts loading them.
 */
package com.lorlezo.oldmaid;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

class ConsentFormCallback extends ConsentFormListener {
	final OldMaidActivity activity;
	
	ConsentFormCallback(OldMaidActivity activity) {
		this.activity = activity;
	}
	
  @Override
  public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    // Non-personalized is set whatever status or ad-free preference the form reports.
    activity.nonPersonalized = true;
    activity.loadAd();
  }

  @Override
  public void onConsentFormLoaded() {
	activity.consentForm.show();
  }

  @Override
  public void onConsentFormError(String errorDescription) {
  }

  @Override
  public void onConsentFormOpened() {
  }
}
