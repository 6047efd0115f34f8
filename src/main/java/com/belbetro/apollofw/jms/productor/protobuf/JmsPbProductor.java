/*
 * A producer contract for protobuf messages, with a setup step that validates configuration before
 * sending.
 */
package com.belbetro.apollofw.jms.productor.protobuf;

import com.google.protobuf.MessageLite;
import com.belbetro.apollofw.jms.productor.JmsProductor;

/**
 *protocol buffer 对象转二进制
 */
public abstract interface JmsPbProductor<M extends MessageLite> extends JmsProductor<M> {
	public void setup();
}
