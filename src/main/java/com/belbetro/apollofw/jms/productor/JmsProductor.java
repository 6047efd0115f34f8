/*
 * A contract for sending one message to an explicit JMS destination.
 */
package com.belbetro.apollofw.jms.productor;

import javax.jms.Destination;

public interface JmsProductor<M> {
	public void send(Destination destination,M message);
}
