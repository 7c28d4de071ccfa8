// Stand-in for Google's consent SDK (no registry here serves it).
package com.google.ads.consent;

public abstract class ConsentFormListener {
	/** The form has loaded. */
	public void onConsentFormLoaded() {
	}

	/** The form has opened. */
	public void onConsentFormOpened() {
	}

	public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
	}

	public void onConsentFormError(String reason) {
	}
}
