/*
 * A base listener that fixes its unique ID at construction and leaves message and timeout handling
 * to subclasses.
 */
package com.belbetro.apollofw.jms.consumer.protobuf.listener;

public abstract class SimplePbMessageListener<T> implements PbMessageListener<T>{
	private final String uniqueID;

	public SimplePbMessageListener(String uniqueID) {
		this.uniqueID = uniqueID;
	}

	@Override
	public String getMessageUniqueID() {
		return uniqueID;
	}
	

}
