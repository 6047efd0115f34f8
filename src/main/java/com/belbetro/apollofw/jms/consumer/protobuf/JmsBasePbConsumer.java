/*
 * A base JMS listener that parses BytesMessage bodies into a protobuf type and passes the result
 * to handleMessage. The constructor reads that type from the subclass's generic superclass and
 * looks up its static parseFrom(byte[]) method by reflection. setup must be called afterwards so a
 * missing parseFrom fails fast. Errors during receipt go to handleException and are never thrown
 * back to the JMS provider.
 */
package com.belbetro.apollofw.jms.consumer.protobuf;

import com.google.protobuf.GeneratedMessage;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.jms.BytesMessage;
import javax.jms.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: JmsBasePbConsumer.java
 * @Description: Protobuf 消息格式辅助基类
 * @param <M>
 *            消息对象
 */
public abstract class JmsBasePbConsumer<M extends GeneratedMessage>
    implements JmsPbConsumer<M> {

  protected final Logger logger = LoggerFactory.getLogger(this.getClass());

  /**
   * protobuf消息的类
   */
  private Class<M> genClass;

  /**
   * protobuf消息的类的静态解析方法
   */
  private Method parseFromMethod;

  protected JmsBasePbConsumer() {
    // Reads the first type argument of the immediate generic superclass; the casts require that
    // argument to be a concrete class.
    Type genType = this.getClass().getGenericSuperclass();
    genClass = (Class<M>) ((ParameterizedType) genType)
        .getActualTypeArguments()[0];
    try {
      parseFromMethod = genClass.getDeclaredMethod("parseFrom", byte[].class);
    } catch (Exception e) {
      // init error!
      logger.error("Get parseFrom Method Error!", e);
      // A missing method is recorded as null instead of thrown, and is reported later by setup.
      parseFromMethod = null;
    }
  }

  @Override
  public void setup() {
    if (parseFromMethod == null) {
      final String exp = "The Class[" + genClass.getSimpleName()
          + "] have no static method [parseFrom]";
      throw new IllegalArgumentException(exp);
    }
  }

  public final void onMessage(Message message) {
    try {
      String destination = message.getJMSDestination().toString();
      logger.debug("消息到达：消息种别{},消息主题{}", message.getClass().getSimpleName(),
          destination);
      // Messages that are not BytesMessage are skipped without any log beyond the arrival line.
      if (message instanceof BytesMessage) {
        BytesMessage byteMsg = (BytesMessage) message;
        // The body length is cast to int to size the buffer, and the whole body is read in one
        // call.
        byte[] data = new byte[(int) byteMsg.getBodyLength()];
        byteMsg.readBytes(data);
        // parseFrom is static, so the target argument is ignored. The array is cast to Object so
        // it is passed as the single argument instead of being spread as varargs.
        M t = (M) parseFromMethod.invoke(genClass, (Object) data);
        logger.trace("消息内容：[{}]", t.toString());
        this.handleMessage(t);
      }
    } catch (Exception e) {
      // 异常不外抛，交由异常处理记录日志。
      this.handleException(e);
    }
  }

  /**
   * Subclasses may override this to react to parse or handling failures; by default the failure is
   * only logged.
   */
  protected void handleException(Exception ex) {
    // 消息异常的处理通过日志记录以备后期查询。
    logger.error("接受消息出错", ex);
  }

  /**
   * 处理protobuf的消息信息。
   *
   * @param message
   *            消息对象
   */
  protected abstract void handleMessage(M message);
}
