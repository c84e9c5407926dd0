/*
 * Converts whole megabytes to bytes. For example, 100 gives 104857600.
 */
package com.ralrobex.security.memory.booster.battery.d;

public final class SizeUtils {
	public static long mbToBytes(int mb) {
		return mb * 1024 * 1024L;
	}
}
