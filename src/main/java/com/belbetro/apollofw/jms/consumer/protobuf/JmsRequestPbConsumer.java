/*
 * A request consumer that passes each parsed request to handleMessageInternal and sends any
 * non-null reply through an injected response producer. setup checks both the parseFrom method and
 * that the producer has been set.
 */
package com.belbetro.apollofw.jms.consumer.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.belbetro.apollofw.jms.productor.JmsDestProductor;

/**
 * @Title: JmsRequestPbConsumer.java
 * @Description: Requet & Response Protobuf Consumer
 */
public abstract class JmsRequestPbConsumer<Q extends GeneratedMessage, A extends GeneratedMessage>
    extends JmsBasePbConsumer<Q> {

  /**
   * 消息反馈对象
   */
  private JmsDestProductor<A> responseProductor;

  public void setup() {
    super.setup();
    // The response producer must be injected before setup.
    if (responseProductor == null) {
      final String exp = "The Property [responseProductor] is required!";
      throw new IllegalArgumentException(exp);
    }
  }

  @Override
  protected void handleMessage(Q message) {
    A response = this.handleMessageInternal(message);
    // A null result means no reply is sent.
    if (response != null) {
      // The reply is sent on the message-handling thread; if send throws, the exception reaches
      // onMessage and goes to handleException.
      this.responseProductor.send(response);
    }
  }

  protected abstract A handleMessageInternal(Q message);

  public final JmsDestProductor<A> getResponseProductor() {
    return responseProductor;
  }

  /**
   * This plain setter allows injection by a container before setup is called.
   */
  public final void setResponseProductor(JmsDestProductor<A> responseProductor) {
    this.responseProductor = responseProductor;
  }

}
