/*
 * Contract for protobuf JMS consumers: setup checks readiness before use, and getMessageUniqueID
 * gives the key a message is matched by.
 */
package com.belbetro.apollofw.jms.consumer.protobuf;

import com.google.protobuf.MessageLite;
import com.belbetro.apollofw.jms.consumer.JmsConsumer;

/**
 * @Title: JmsPbConsumer.java
 * @Description: JMS消息消费者
 * @param <M>
 *            消息对象
 */
public interface JmsPbConsumer<M extends MessageLite> extends JmsConsumer<M> {

    void setup();

    String getMessageUniqueID(M message);

}
