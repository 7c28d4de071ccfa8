// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
