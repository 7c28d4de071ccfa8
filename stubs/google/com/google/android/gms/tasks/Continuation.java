// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
	TContinuationResult then(Task<TResult> task) throws Exception;
}
