/*
 * Callback for one awaited reply: it is keyed by a unique ID and receives either the message or a
 * timeout.
 */
package com.belbetro.apollofw.jms.consumer.protobuf.listener;

public interface PbMessageListener<T> {
	/**
	 * 获得唯一标示
	 */
	public String getMessageUniqueID();
	/**
	 * 接收到服务端指定结果
	 */
	public void incomeMessage(T message);

	/**
	 * 等待消息超时
	 */
	public void timeout();

}
