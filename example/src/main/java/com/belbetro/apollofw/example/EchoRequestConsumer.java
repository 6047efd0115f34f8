package com.belbetro.apollofw.example;

import com.belbetro.apollofw.jms.consumer.protobuf.JmsRequestPbConsumer;
import com.google.protobuf.StringValue;

/**
 * Answers each "id:text" request with the same message upper-cased; an empty text gets no answer.
 */
public class EchoRequestConsumer extends JmsRequestPbConsumer<StringValue, StringValue> {

	@Override
	protected StringValue handleMessageInternal(StringValue message) {
		String value = message.getValue();
		if (value.endsWith(":")) {
			return null;
		}
		return StringValue.of(value.toUpperCase());
	}

	@Override
	public String getMessageUniqueID(StringValue message) {
		return EchoResponseConsumer.idOf(message);
	}
}
