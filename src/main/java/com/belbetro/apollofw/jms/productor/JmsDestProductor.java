package com.belbetro.apollofw.jms.productor;

import javax.jms.Destination;

/**
 * Producer that takes the destination from the message, then sends to it.
 */
public interface JmsDestProductor<M> extends JmsProductor<M>{
	/**
	 * 发送一个信息
	 * @param message
	 */
	public void send(M message);
	/**
	 * 根据消息决定目的地
	 * @param message
	 * @return
	 */
	public Destination getDestination(M message);
}
