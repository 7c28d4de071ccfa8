// Stand-in for Google's consent SDK (no registry here serves it). The form loads, opens and is
// closed with the non-personalised choice when the app offers it, else the personalised one.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ConsentFormListener listener;
	private final boolean nonPersonalizedOption;

	ConsentForm(Builder builder) {
		listener = builder.listener;
		nonPersonalizedOption = builder.nonPersonalizedOption;
	}

	public void load() {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentFormLoaded();
			}
		});
	}

	/**
	 * Opens even before load() has finished, unlike the SDK, which then reports onConsentFormError
	 * instead.
	 */
	public void show() {
		listener.onConsentFormOpened();
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsentFormClosed(nonPersonalizedOption ? ConsentStatus.NON_PERSONALIZED : ConsentStatus.PERSONALIZED, false);
			}
		});
	}

	public static final class Builder {
		private ConsentFormListener listener;
		private boolean nonPersonalizedOption;

		public Builder(Context context, URL privacyUrl) {
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		/** Offers the non-personalised ads option. */
		public Builder withNonPersonalizedAdsOption() {
			nonPersonalizedOption = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
