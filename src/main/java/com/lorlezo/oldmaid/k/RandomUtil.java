/*
 * Uses one shared Random for both draws and shuffles; callCount counts only nextInt calls, and
 * nextInt returns a value from 0 to max minus 1.
 */
package com.lorlezo.oldmaid.k;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class RandomUtil {
	public static int callCount = 0;
	private static final Random random = new Random();
	public static int nextInt(int max) {
		callCount++;
		return random.nextInt(max);
	}
	public static void shuffle(List<?> list) {
		Collections.shuffle(list, random);
	}
}
