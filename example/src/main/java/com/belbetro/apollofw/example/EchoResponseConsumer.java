package com.belbetro.apollofw.example;

import com.belbetro.apollofw.jms.consumer.protobuf.JmsResponsePbConsumer;
import com.google.protobuf.StringValue;

/**
 * Hands each "id:TEXT" answer to the listener waiting for that id.
 */
public class EchoResponseConsumer extends JmsResponsePbConsumer<StringValue> {

	@Override
	public String getMessageUniqueID(StringValue message) {
		return idOf(message);
	}

	static String idOf(StringValue message) {
		String value = message.getValue();
		return value.substring(0, value.indexOf(':'));
	}
}
