/*
 * Robolectric tests that call into the gass package and its advertising-id proxy against the
 * application context. They assert on the size of a returned message and on the event codes a
 * callback receives. They also check the report that reaches the static zzg.reports list once the
 * main looper is idled, and the proxy's answers from a binder whose onTransact is written here.
 * zzg.reports is static and shared, so any test that counts it must clear it first.
 */
package com.google.android.gms.gass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.gass.internal.zzg;
import com.google.android.gms.gass.internal.zzo;
import com.google.android.gms.internal.ads_identifier.zze;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GassTest {
	/**
	 * The same descriptor is enforced on each incoming request and used to attach a local
	 * interface, so both the proxy's writes and the local lookup must use this exact token.
	 */
	private static final String ADVERTISING_ID_SERVICE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theSignalComesFromTheServiceNotTheDefault() {
		// the default message carries 32768; the service answers with an empty one
		assertEquals(0, zzc.b(context, context.getPackageName(), "1.15").toByteArray().length);
	}

	@Test
	public void theProgramResponseIsLoggedAsEvent3004() {
		List<Integer> events = new ArrayList<Integer>();
		// The callback records only the event code. The elapsed time and exception arguments are
		// ignored.
		zzo response = zzd.a(context, 7, context.getPackageName(), "1.15", "dg", (event, elapsed, e) -> events.add(event));

		assertNotNull(response.co());
		// List.of(3004) demands exactly one event, so a missing or repeated callback fails the
		// test.
		assertEquals(List.of(3004), events);
	}

	@Test
	public void oneBlockedImpressionReportIsSent() {
		// Clearing first keeps reports left by another test out of the count of one.
		zzg.reports.clear();
		zzf reporter = new zzf(context, Looper.getMainLooper());
		reporter.za("in background");
		// Idling runs whatever is queued on the main looper, so the report exists before it is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, zzg.reports.size());
		// The expected report joins four parts with colons: the package name, BLOCKED_IMPRESSION,
		// the text passed to za, and BLOCKED_REASON_BACKGROUND.
		assertEquals(context.getPackageName() + ":BLOCKED_IMPRESSION:in background:BLOCKED_REASON_BACKGROUND", new String(zzg.reports.get(0).data));
	}

	@Test
	public void theAdvertisingIdProxyTalksToItsBinder() throws Exception {
		Binder service = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				data.enforceInterface(ADVERTISING_ID_SERVICE);
				// The no-exception header is written before any result because proxies read that
				// header first.
				reply.writeNoException();
				// Code 1 answers a string, code 2 echoes the int it reads, and any other code
				// answers 0.
				if (code == 1) {
					reply.writeString("ad-id");
				} else if (code == 2) {
					reply.writeInt(data.readInt());
				} else {
					reply.writeInt(0);
				}
				// Returning true marks the transaction as handled, so the proxy reads the reply.
				return true;
			}
		};
		zze proxy = com.google.android.gms.internal.ads_identifier.zzf.G(service);
		assertEquals("ad-id", proxy.getId());
		assertFalse(proxy.pg());
		// the request carries true whatever is asked
		assertTrue(proxy.h(false));

		// A null binder gives a null proxy rather than a wrapper.
		assertNull(com.google.android.gms.internal.ads_identifier.zzf.G(null));
		Binder local = new Binder();
		// With a local interface attached under the same descriptor, G must return that object
		// itself instead of wrapping the binder again.
		local.attachInterface(proxy, ADVERTISING_ID_SERVICE);
		assertSame(proxy, com.google.android.gms.internal.ads_identifier.zzf.G(local));
	}
}
