// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
// Implemented by the caller, which hands it in.
package com.google.android.gms.gass;

public interface AdShield2Logger {
	void a(int eventCode, long elapsedMillis, Exception exception);
}
