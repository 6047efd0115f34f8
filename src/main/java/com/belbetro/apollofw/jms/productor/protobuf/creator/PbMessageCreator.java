/*
 * Turns a protobuf message into a JMS BytesMessage whose body is exactly the message's serialized
 * bytes. No headers or properties are set, so the receiver must know the protobuf type in order to
 * parse it. JmsTemplate calls createMessage with its own session.
 */
package com.belbetro.apollofw.jms.productor.protobuf.creator;

import com.google.protobuf.MessageLite;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.core.MessageCreator;

public class PbMessageCreator <M extends MessageLite> implements MessageCreator {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	protected final M message;
	public PbMessageCreator(Destination destination, M message) {
		this.message = message;
	}

	public Message createMessage(Session session) throws JMSException {
		BytesMessage byteMessage = session.createBytesMessage();
		byteMessage.writeBytes(message.toByteArray());
		if(logger.isDebugEnabled()) {
			logger.debug("创建MQ消息 - 消息编号[{}], 字节长度[{}]",message.hashCode(),message.getSerializedSize());
		}
		return byteMessage;
	}

}
