// Stand-in for Google's consent SDK (no registry here serves it).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
	void onConsentInfoUpdated(ConsentStatus consentStatus);

	void onFailedToUpdateConsentInfo(String reason);
}
