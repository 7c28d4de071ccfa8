/*
 * Holds the activity context and its main-thread handler as statics, which OldMaidActivity's
 * constructor sets.
 */
package com.lorlezo.oldmaid;

import android.content.Context;
import android.os.Handler;

public class AppContext {
	public static Context context;
	public static Handler handler;
}
