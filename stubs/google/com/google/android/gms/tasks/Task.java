// Stand-in for a Google Play services internal (no registry here serves the library): the called members only.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
	/** Whether the task completed successfully. */
	public abstract boolean pF();

	public abstract TResult getResult();
}
