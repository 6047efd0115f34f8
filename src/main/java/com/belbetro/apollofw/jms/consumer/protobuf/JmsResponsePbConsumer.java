package com.belbetro.apollofw.jms.consumer.protobuf;

import com.google.protobuf.GeneratedMessage;
import com.belbetro.apollofw.jms.consumer.protobuf.listener.PbMessageListener;
import com.belbetro.apollofw.jms.consumer.protobuf.support.SyncMessageWaitSupport;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * @Title: JmsResponsePbConsumer.java
 * @Description: Response Protobuf Consumer
 * @param <M>
 */
public abstract class JmsResponsePbConsumer<M extends GeneratedMessage>
    extends JmsBasePbConsumer<M> implements SyncMessageWaitSupport<M> {

  private final ConcurrentMap<String, PbMessageListener<M>> listenerManager = new ConcurrentHashMap<String, PbMessageListener<M>>();

  public JmsResponsePbConsumer() {
    super();
  }

  public void waitMessage(PbMessageListener<M> listener, long timeout,
      TimeUnit unit) {
    // The listener is registered under its ID before waiting; putIfAbsent keeps an existing entry
    // for the same ID.
    final String uniqueID = listener.getMessageUniqueID();
    // 注册信息处理器。
    listenerManager.putIfAbsent(uniqueID, listener);
    if (logger.isDebugEnabled()) {
      logger.debug("注册应答回调,并且等待：会话标识为{}, 回调对象{}", uniqueID, listener.hashCode());
    }
    try {
      synchronized (listener) {
        // Waits up to the timeout; notifyListener wakes it early after removing the listener.
        unit.timedWait(listener, timeout);
      }
      // 等待结束后信息处理器仍未被清理，说明已超时，需要进行超时处理
      final PbMessageListener<M> removedListener = listenerManager
          .remove(uniqueID);
      // A listener still present after waiting got no response; both paths use an atomic remove,
      // so timeout and incomeMessage never both run for one registration.
      if (removedListener != null && listener == removedListener) {
        if (logger.isDebugEnabled()) {
          logger.debug("应答回调超时，会话标识为{}, 回调对象{}", uniqueID,
              listener.hashCode());
        }
        listener.timeout();
      }
    } catch (InterruptedException e) {
      logger.error("注册应答回调,等待中断，会话标识为" + uniqueID, e);
    }
    logger.debug("注册应答回调,等待结束，会话标识为{}", uniqueID);
  }

  @Override
  protected final void handleMessage(M message) {
    // Subclass processing runs before the waiting thread is woken.
    this.handleMessageInternal(message);
    this.notifyListener(message);
  }

  /**
   * 消息内部处理。
   *
   * @param message
   *            消息对象
   */
  protected void handleMessageInternal(M message) {
    // 子类需要按需实现。
  }

  private void notifyListener(M message) {
    // The atomic remove here competes with the waiter's timeout path; only one of them gets the
    // listener.
    final String uniqueID = this.getMessageUniqueID(message);
    // 取得主键对应的监听。
    final PbMessageListener<M> removedListener = listenerManager
        .remove(uniqueID);
    if (removedListener != null) {
      if (logger.isDebugEnabled()) {
        logger.debug("应答回调通知，会话标识为{}, 回调对象{}", uniqueID,
            removedListener.hashCode());
      }
      try {
        // 处理消息信息
        removedListener.incomeMessage(message);
      } finally {
        // 有等待消息，通知有消息到来。
        synchronized (removedListener) {
          // Notify runs in finally, so the waiter wakes even if incomeMessage throws.
          removedListener.notify();
        }
      }
    } else {
      // No listener means the wait already timed out or none was registered; only
      // handleMessageInternal saw this message.
      logger.debug("应答回调通知，会话标识为{}, 监听对象", uniqueID);
    }
  }
}
