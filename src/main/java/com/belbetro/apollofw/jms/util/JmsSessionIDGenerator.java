/*
 * Hands out increasing int IDs from one JVM-wide counter; the first call returns 10001.
 */
package com.belbetro.apollofw.jms.util;

import java.util.concurrent.atomic.AtomicInteger;

public class JmsSessionIDGenerator {
	private static final AtomicInteger SESSION_ID = new AtomicInteger(10000);
	
	public static int genSessionID(){
		return SESSION_ID.incrementAndGet();
	}

}
