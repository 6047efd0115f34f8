package com.belbetro.apollofw.jms.productor.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.belbetro.apollofw.jms.consumer.protobuf.JmsResponsePbConsumer;
import com.belbetro.apollofw.jms.consumer.protobuf.listener.PbMessageListener;

import java.util.concurrent.TimeUnit;

public class JmsRequestPbProductor<Q extends GeneratedMessage, A extends GeneratedMessage> 
	extends JmsDestPbProductor<Q>{
	/**
	 * Read in seconds by the two-argument sendAndWait; the default is 20.
	 */
	private long waitTimeout = 20L;

	protected JmsResponsePbConsumer<A> consumer;

	@Override
	public void setup() {
		super.setup();
		if(consumer == null) {
			throw new IllegalArgumentException("Properties 'consumer' is required");
		}
	}
	
	/*
	 * 同步发送
	 */
	public void sendAndWait(Q request,final PbMessageListener<A> listener){
		sendAndWait(request, listener, getWaitTimeout(), TimeUnit.SECONDS);
	}
	/*
	 * 同步发送
	 */
	public void sendAndWait(final Q request,final PbMessageListener<A> listener,long time,TimeUnit unit){
		// The listener is registered before the request is sent, so a fast reply finds it: the
		// consumer sends the request between the two. A null listener makes this a plain send with
		// no wait.
		if(listener != null) {
			if(logger.isDebugEnabled()) {
				logger.debug("向消费者[{}@{}]注册,回调为{}",consumer.getClass().getSimpleName(),consumer.hashCode(),listener.hashCode());
			}
			//注册监听,发送请求
			consumer.waitMessage(listener, time, unit, new Runnable() {
				@Override
				public void run() {
					send(request);
				}
			});
		} else {
			//发送请求
			send(request);
		}
	}

	
	
	public final long getWaitTimeout() {
		return waitTimeout;
	}
	public final void setWaitTimeout(long waitTimeout) {
		this.waitTimeout = waitTimeout;
	}
	public final JmsResponsePbConsumer<A> getConsumer() {
		return consumer;
	}

	public final void setConsumer(JmsResponsePbConsumer<A> consumer) {
		this.consumer = consumer;
	}
}
