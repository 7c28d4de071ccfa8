/*
 * Decides how ads start after the consent status lookup that OldMaidActivity.onCreate begins. An
 * unknown status for a request inside the EEA, or from an unknown location, leads to the consent
 * form, which later calls loadAd itself; every other outcome calls loadAd directly, choosing
 * personalization first where it applies.
 */
package com.lorlezo.oldmaid;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

class ConsentUpdateListener implements ConsentInfoUpdateListener {
	final OldMaidActivity activity;
	final ConsentInformation consentInformation;
	
	ConsentUpdateListener(OldMaidActivity activity, ConsentInformation consentInformation) {
		this.activity = activity;
		this.consentInformation = consentInformation;
	}
	
	@Override
	public void onFailedToUpdateConsentInfo(String error) {
		// When the lookup fails, ads are requested personalized.
		activity.nonPersonalized = false;
		activity.loadAd();
	}
	
	@Override
	public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		// Outside the EEA, nonPersonalized keeps its current value, false unless it was set
		// earlier.
		if (consentInformation.isRequestLocationInEeaOrUnknown()) {
			if (consentStatus == ConsentStatus.UNKNOWN) {
				activity.showConsentForm();
			} else {
				/* consent already given */
				activity.nonPersonalized = consentStatus == ConsentStatus.NON_PERSONALIZED;
				
				activity.loadAd();
			}
		} else {
			/* not in the EEA */
			activity.loadAd();
		}
	}
}
