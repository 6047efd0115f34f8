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
    waitMessage(listener, timeout, unit, null);
  }

  /**
   * Registers the listener, then runs the request (if given), then waits for the reply. A request
   * that throws unregisters the listener and the exception goes to the caller.
   */
  public void waitMessage(PbMessageListener<M> listener, long timeout,
      TimeUnit unit, Runnable request) {
    // The listener is registered under its ID before the request is sent; putIfAbsent keeps an
    // existing entry for the same ID.
    final String uniqueID = listener.getMessageUniqueID();
    // 注册信息处理器。
    listenerManager.putIfAbsent(uniqueID, listener);
    if (logger.isDebugEnabled()) {
      logger.debug("注册应答回调,并且等待：会话标识为{}, 回调对象{}", uniqueID, listener.hashCode());
    }
    if (request != null) {
      try {
        request.run();
      } catch (RuntimeException e) {
        listenerManager.remove(uniqueID, listener);
        throw e;
      }
    }
    try {
      final boolean timedOut;
      synchronized (listener) {
        // Waits only while the listener is registered, up to the timeout. notifyListener removes
        // it, runs incomeMessage and notifies under this same lock, so a reply that came first is
        // seen here and none is missed.
        final long deadline = System.nanoTime() + unit.toNanos(timeout);
        long left;
        while (listenerManager.get(uniqueID) == listener
            && (left = deadline - System.nanoTime()) > 0) {
          TimeUnit.NANOSECONDS.timedWait(listener, left);
        }
        // 等待结束后信息处理器仍未被清理，说明已超时，需要进行超时处理
        timedOut = listenerManager.remove(uniqueID, listener);
      }
      // Both paths remove the listener atomically under its lock, so timeout and incomeMessage
      // never both run for one registration.
      if (timedOut) {
        if (logger.isDebugEnabled()) {
          logger.debug("应答回调超时，会话标识为{}, 回调对象{}", uniqueID,
              listener.hashCode());
        }
        listener.timeout();
      }
    } catch (InterruptedException e) {
      logger.error("注册应答回调,等待中断，会话标识为" + uniqueID, e);
      // An interrupted wait ends as a timeout unless the reply already took the listener.
      if (listenerManager.remove(uniqueID, listener)) {
        listener.timeout();
      }
      Thread.currentThread().interrupt();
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
    // The listener is removed under its own lock, the one the waiter checks it under; only one of
    // this and the waiter's timeout path gets it.
    final String uniqueID = this.getMessageUniqueID(message);
    // 取得主键对应的监听。
    final PbMessageListener<M> listener = listenerManager.get(uniqueID);
    if (listener != null) {
      synchronized (listener) {
        if (listenerManager.remove(uniqueID, listener)) {
          if (logger.isDebugEnabled()) {
            logger.debug("应答回调通知，会话标识为{}, 回调对象{}", uniqueID,
                listener.hashCode());
          }
          try {
            // 处理消息信息
            listener.incomeMessage(message);
          } finally {
            // 有等待消息，通知有消息到来。Notify runs in finally, so the waiter wakes even if
            // incomeMessage throws.
            listener.notify();
          }
          return;
        }
      }
    }
    // No listener means the wait already timed out or none was registered; only
    // handleMessageInternal saw this message.
    logger.debug("应答回调通知，会话标识为{}, 监听对象", uniqueID);
  }
}
