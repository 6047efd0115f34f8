package com.belbetro.apollofw.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetro.apollofw.jms.consumer.protobuf.JmsRequestPbConsumer;
import com.belbetro.apollofw.jms.consumer.protobuf.JmsResponsePbConsumer;
import com.belbetro.apollofw.jms.consumer.protobuf.listener.SimplePbMessageListener;
import com.belbetro.apollofw.jms.productor.protobuf.JmsDestPbProductor;
import com.belbetro.apollofw.jms.productor.protobuf.JmsRequestPbProductor;
import com.belbetro.apollofw.jms.productor.protobuf.JmsResponsePbProductor;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.StringValue;

import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.MessageListener;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.listener.SimpleMessageListenerContainer;

/**
 * Protobuf StringValue messages through an embedded ActiveMQ broker on vm://.
 */
public class JmsPbTest {

	/**
	 * Created once in startBroker and destroyed in stopBroker; every producer, listener container
	 * and receive call in the class goes through it.
	 */
	private static CachingConnectionFactory connectionFactory;
	private static JmsTemplate jmsTemplate;

	@BeforeClass
	public static void startBroker() {
		// broker.persistent=false keeps messages in memory only, and broker.useJmx=false skips JMX
		// registration for the embedded broker.
		connectionFactory = new CachingConnectionFactory(
				new ActiveMQConnectionFactory("vm://test?broker.persistent=false&broker.useJmx=false"));
		// A cached consumer would keep the messages it prefetched from the next receive.
		connectionFactory.setCacheConsumers(false);
		jmsTemplate = new JmsTemplate(connectionFactory);
		// After 5000 ms with no message, receive yields null, and the receive helper then fails
		// with a NullPointerException instead of hanging.
		jmsTemplate.setReceiveTimeout(5000);
	}

	@AfterClass
	public static void stopBroker() {
		// Closes the shared cached connection and sessions after all tests have run.
		connectionFactory.destroy();
	}

	/**
	 * The generic P hands back the caller's own subtype, such as JmsRequestPbProductor, already
	 * wired. setup() comes last because, as the first test shows, it checks that jmsTemplate and
	 * destination are set.
	 */
	private static <P extends JmsDestPbProductor<?>> P productor(P productor, String queue) {
		productor.setJmsTemplate(jmsTemplate);
		productor.setDestination(new ActiveMQQueue(queue));
		productor.setup();
		return productor;
	}

	/**
	 * afterPropertiesSet initialises the container before start begins delivery. Callers must call
	 * shutdown, which each test does in a finally block.
	 */
	private static SimpleMessageListenerContainer listen(String queue, MessageListener listener) {
		SimpleMessageListenerContainer container = new SimpleMessageListenerContainer();
		container.setConnectionFactory(connectionFactory);
		container.setDestinationName(queue);
		container.setMessageListener(listener);
		container.afterPropertiesSet();
		container.start();
		return container;
	}

	private static String receive(String queue) throws Exception {
		// Blocks for up to the 5 s receive timeout. The cast expects the producers to send
		// BytesMessage bodies, and the body length is narrowed to int.
		BytesMessage message = (BytesMessage) jmsTemplate.receive(queue);
		byte[] data = new byte[(int) message.getBodyLength()];
		message.readBytes(data);
		// The body bytes are a serialized StringValue, so parseFrom restores the text that was
		// sent.
		return StringValue.parseFrom(data).getValue();
	}

	@Test
	public void sendsBytesMessagesOnTheCallersThreadOrThroughAnExecutor() throws Exception {
		// Without a task executor, send runs on the caller's thread. After setTaskExecutor, the
		// send runs on a new SimpleAsyncTaskExecutor thread, and the 5 s receive timeout gives
		// that thread time to deliver.
		JmsDestPbProductor<StringValue> productor = productor(new JmsDestPbProductor<StringValue>(), "q.send");
		productor.send(StringValue.of("direct"));
		assertEquals("direct", receive("q.send"));
		productor.setTaskExecutor(new SimpleAsyncTaskExecutor());
		productor.send(StringValue.of("async"));
		assertEquals("async", receive("q.send"));

		// A fresh producer shows setup's checks one at a time: jmsTemplate is refused first, then
		// destination once the template is set.
		JmsDestPbProductor<StringValue> unset = new JmsDestPbProductor<StringValue>();
		assertRefused("Properties 'jmsTemplate' is required", unset);
		unset.setJmsTemplate(jmsTemplate);
		assertRefused("Properties 'destination' is required", unset);
	}

	/**
	 * Reaching the throw means setup accepted the component, which fails the test. AssertionError
	 * is not an IllegalArgumentException, so it escapes the catch.
	 */
	private static void assertRefused(String message, Object component) {
		try {
			if (component instanceof JmsDestPbProductor) {
				((JmsDestPbProductor<?>) component).setup();
			} else {
				((JmsRequestPbConsumer<?, ?>) component).setup();
			}
			throw new AssertionError("setup must refuse: " + message);
		} catch (IllegalArgumentException ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	@Test
	public void requestConsumerParsesTheMessageAndItsReplyReachesTheResponseQueue() throws Exception {
		// Path: "1:hello" goes to q.request, the container passes it to the consumer, and the
		// consumer uppercases it and sends "1:HELLO" through its response producer to q.reply.
		UpperCaseConsumer consumer = new UpperCaseConsumer();
		consumer.setResponseProductor(productor(new JmsResponsePbProductor<StringValue>(), "q.reply"));
		consumer.setup();
		SimpleMessageListenerContainer container = listen("q.request", consumer);
		try {
			productor(new JmsDestPbProductor<StringValue>(), "q.request").send(StringValue.of("1:hello"));
			assertEquals("1:HELLO", receive("q.reply"));
		} finally {
			container.shutdown();
		}

		// A consumer whose response producer was never set must be refused by setup.
		assertRefused("The Property [responseProductor] is required!", new UpperCaseConsumer());
		// Using GeneratedMessage as the request type is expected to be refused, because setup
		// finds no static parseFrom on it.
		assertRefused("The Class[GeneratedMessage] have no static method [parseFrom]",
				new JmsRequestPbConsumer<GeneratedMessage, StringValue>() {
					@Override
					protected StringValue handleMessageInternal(GeneratedMessage message) {
						return null;
					}

					@Override
					public String getMessageUniqueID(GeneratedMessage message) {
						return null;
					}
				});
	}

	@Test
	public void sendAndWaitGetsTheReplyOrTimesOut() throws Exception {
		// Round trip: the request goes to q.wait.request, the service replies to q.wait.reply, and
		// the ReplyConsumer listening there hands each reply to the listener registered under the
		// same id.
		UpperCaseConsumer service = new UpperCaseConsumer();
		service.setResponseProductor(productor(new JmsResponsePbProductor<StringValue>(), "q.wait.reply"));
		ReplyConsumer replies = new ReplyConsumer();
		replies.setup();
		JmsRequestPbProductor<StringValue, StringValue> productor = new JmsRequestPbProductor<StringValue, StringValue>();
		productor.setConsumer(replies);
		productor(productor, "q.wait.request");
		SimpleMessageListenerContainer serviceContainer = listen("q.wait.request", service);
		SimpleMessageListenerContainer replyContainer = listen("q.wait.reply", replies);
		try {
			final StringBuilder result = new StringBuilder();
			// The assertion right after this call relies on sendAndWait returning only once the
			// listener has appended the reply.
			productor.sendAndWait(StringValue.of("7:hello"), recorder("7", result));
			assertEquals("7:HELLO", result.toString());

			result.setLength(0);
			long start = System.nanoTime();
			// The service sends no reply to an empty text.
			productor.sendAndWait(StringValue.of("8:"), recorder("8", result), 300, TimeUnit.MILLISECONDS);
			assertEquals("timeout", result.toString());
			// Checks that the call waited the whole timeout rather than returning early.
			assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));
		} finally {
			serviceContainer.shutdown();
			replyContainer.shutdown();
		}
	}

	@Test
	public void aReplyThatComesWhileTheRequestIsSentIsNotLost() throws Exception {
		final ReplyConsumer replies = new ReplyConsumer();
		replies.setup();
		// The overridden send reads the request back from q.fast and feeds it straight to replies.
		// "9:fast" therefore arrives as its own reply, with id "9", before send returns.
		JmsRequestPbProductor<StringValue, StringValue> productor = new JmsRequestPbProductor<StringValue, StringValue>() {
			@Override
			public void send(Destination destination, StringValue message) {
				super.send(destination, message);
				// The request itself comes back as its reply before send returns.
				replies.onMessage(jmsTemplate.receive(destination));
			}
		};
		productor.setConsumer(replies);
		productor(productor, "q.fast");
		StringBuilder result = new StringBuilder();
		long start = System.nanoTime();
		productor.sendAndWait(StringValue.of("9:fast"), recorder("9", result), 3, TimeUnit.SECONDS);
		assertEquals("9:fast", result.toString());
		// Had the early reply gone unmatched, sendAndWait would have waited the full 3 s.
		// Finishing under 2 s shows the reply was found at once.
		assertTrue("a reply that came needs no wait", System.nanoTime() - start < TimeUnit.SECONDS.toNanos(2));
	}

	/**
	 * The listener is keyed by id and appends either the reply text or "timeout" to result, so the
	 * tests can see which callback ran.
	 */
	private static SimplePbMessageListener<StringValue> recorder(String id, final StringBuilder result) {
		return new SimplePbMessageListener<StringValue>(id) {
			@Override
			public void incomeMessage(StringValue message) {
				result.append(message.getValue());
			}

			@Override
			public void timeout() {
				result.append("timeout");
			}
		};
	}

	/** Answers "id:text" with "id:TEXT", and an empty text with nothing. */
	static class UpperCaseConsumer extends JmsRequestPbConsumer<StringValue, StringValue> {
		@Override
		protected StringValue handleMessageInternal(StringValue message) {
			// "1:hello" becomes "1:HELLO", and the id digits are unchanged by upper-casing. "8:"
			// ends with ":" and yields null, so no reply is sent.
			return message.getValue().endsWith(":") ? null : StringValue.of(message.getValue().toUpperCase());
		}

		@Override
		public String getMessageUniqueID(StringValue message) {
			// "7:hello" and its reply "7:HELLO" both give "7", which is how a reply is matched to
			// its request. For "8:", split drops the trailing empty part and gives "8".
			return message.getValue().split(":")[0];
		}
	}

	/**
	 * Uses the same id rule as UpperCaseConsumer, so a reply's id equals the id of the listener
	 * waiting for it.
	 */
	static class ReplyConsumer extends JmsResponsePbConsumer<StringValue> {
		@Override
		public String getMessageUniqueID(StringValue message) {
			return message.getValue().split(":")[0];
		}
	}
}
