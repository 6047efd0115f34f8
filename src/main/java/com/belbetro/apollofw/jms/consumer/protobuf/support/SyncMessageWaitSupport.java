/*
 * A contract for registering a listener that should receive an incoming message, or a timeout once
 * the given duration passes.
 */
package com.belbetro.apollofw.jms.consumer.protobuf.support;

import com.belbetro.apollofw.jms.consumer.protobuf.listener.PbMessageListener;

import java.util.concurrent.TimeUnit;

public interface SyncMessageWaitSupport<M> {
	/**
	 * 注册消息监听
	 * @param listener
	 * @param timeout
	 * @param unit
	 */
	public void waitMessage(PbMessageListener<M> listener,long timeout,TimeUnit unit);
	
}
