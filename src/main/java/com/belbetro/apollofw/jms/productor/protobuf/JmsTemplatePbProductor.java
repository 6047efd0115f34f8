/*
 * Sends protobuf messages through a Spring JmsTemplate as bytes messages built by
 * PbMessageCreator. setup should run after the template is set, and it only checks that the
 * template is present. When a TaskExecutor is configured, send queues the work and returns at
 * once; otherwise it sends on the caller's thread. Both paths end in sendReal, whose flag changes
 * only the log text.
 */
package com.belbetro.apollofw.jms.productor.protobuf;

import com.google.protobuf.MessageLite;
import com.belbetro.apollofw.jms.productor.protobuf.creator.PbMessageCreator;

import javax.jms.Destination;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.TaskExecutor;
import org.springframework.jms.core.JmsTemplate;

public class JmsTemplatePbProductor<M extends MessageLite> implements JmsPbProductor<M>{
	
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	
	private JmsTemplate jmsTemplate;
	private TaskExecutor taskExecutor;
	
	@Override
	public void setup() {
		if(jmsTemplate == null) {
			throw new IllegalArgumentException("Properties 'jmsTemplate' is required");
		}
	}
	
	
	@Override
	public void send(final Destination destination, final M message) {
		if(taskExecutor != null) {
			// On the asynchronous path, a failure from the template arises on the executor thread,
			// not in the caller, and the caller is not told when delivery finishes.
			taskExecutor.execute(new Runnable(){
				@Override
				public void run() {
					if(logger.isDebugEnabled()) {
						logger.debug("异步发送消息 - Destination:[{}], 消息编号:[{}]",destination,message.hashCode());
					}
					sendReal(destination,message,false);
				}
			});
		} else {
			sendReal(destination,message,true);
		}
	}

	
	private void sendReal(Destination destination, M message,boolean sync) {
		if(logger.isDebugEnabled()) {
			if(sync) {
				logger.debug("同步发送MQ消息 - Destination:[{}], 消息编号:[{}]",destination,message.hashCode());
			} else {
				logger.debug("异步发送MQ消息 - Destination:[{}], 消息编号:[{}]",destination,message.hashCode());
			}
			
		}
		
		// The message hash code serves only as a log correlation number; trace level also logs the
		// full message text.
		if(logger.isTraceEnabled()) {
			logger.trace("消息编号:[{}], 消息内容:\n{}",message.hashCode(),message.toString());
		}
		jmsTemplate.send(destination, new PbMessageCreator<M>(destination,message));
	}



	public final JmsTemplate getJmsTemplate() {
		return jmsTemplate;
	}



	public final void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}
	public final TaskExecutor getTaskExecutor() {
		return taskExecutor;
	}
	public final void setTaskExecutor(TaskExecutor taskExecutor) {
		this.taskExecutor = taskExecutor;
	}

	
}
