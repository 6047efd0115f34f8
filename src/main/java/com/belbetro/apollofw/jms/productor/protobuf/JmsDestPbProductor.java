/*
 * A protobuf producer bound to a configured destination. setup first runs the parent's jmsTemplate
 * check and then requires the destination. send(M) resolves its target through getDestination(M),
 * which returns the fixed destination unless a subclass overrides it to route each message.
 */
package com.belbetro.apollofw.jms.productor.protobuf;

import com.google.protobuf.MessageLite;
import com.belbetro.apollofw.jms.productor.JmsDestProductor;

import javax.jms.Destination;

public class JmsDestPbProductor<M extends MessageLite> extends JmsTemplatePbProductor<M> implements JmsDestProductor<M> {
	private Destination destination;
	@Override
	public void setup() {
		super.setup();
		if(destination == null) {
			throw new IllegalArgumentException("Properties 'destination' is required");
		}
	}
	
	@Override
	public final void send(M message) {
		send(getDestination(message),message);
	}
	
	
	@Override
	public Destination getDestination(M message) {
		return getDestination();
	}
	public final Destination getDestination() {
		return destination;
	}
	public final void setDestination(Destination destination) {
		this.destination = destination;
	}
}
