package com.belbetro.apollofw.jms.consumer;

import javax.jms.MessageListener;

/**
 * @Title: JmsConsumer.java
 * @Description: JMS消息消费者
 *
 * 1、提供同步的消息消费者结构
 * 2、提供异步的消息发送者结构
 *
 * 此，保证系统中应用的一致使用。
 * 对目的和主题的使用,应使有明确的配置定义。
 *
 * @param <M>
 *            消息对象
 */
public interface JmsConsumer<M> extends MessageListener {
}
