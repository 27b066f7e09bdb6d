/*
 * Holds one compile-time debug switch, set to false here.
 */
package com.welbevio;

public final class DebugFlags {

	public static final boolean DEBUG_ENABLED = false;
}
