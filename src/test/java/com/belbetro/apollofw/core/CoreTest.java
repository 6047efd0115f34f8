/*
 * Tests three core utilities. It resolves nested i18n messages and code conversion against a
 * StaticMessageSource. It checks the step order of AbstractThread through a recording subclass. It
 * checks ReflectUtil's lookup of type arguments and fields. The message test replaces the shared
 * MsgCodeRegistry converter and puts back one that returns each code unchanged.
 */
package com.belbetro.apollofw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.exception.SystemException;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.core.i18n.I18nUtil;
import com.belbetro.apollofw.core.thread.AbstractThread;
import com.belbetro.apollofw.core.util.ReflectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.springframework.context.support.StaticMessageSource;

public class CoreTest {

	@Test
	public void resolvesNestedMessagesAndCodesAndConvertsCodes() {
		StaticMessageSource messages = new StaticMessageSource();
		messages.addMessage("outer", Locale.ENGLISH, "outer[{0}|{1}|{2}]");
		messages.addMessage("inner", Locale.ENGLISH, "inner {0}");
		messages.addMessage("Msg.JmsTimeOut", Locale.ENGLISH, "timeout");
		messages.addMessage("Msg.SystemErrorWithCause", Locale.ENGLISH, "failed: {0}");
		messages.addMessage("app.Msg.JmsTimeOut", Locale.ENGLISH, "app timeout");

		// Trace: the inner I18nMsg resolves to "inner x", the JMS_TIME_OUT code resolves through
		// Msg.JmsTimeOut to "timeout", and 5 stays as is, which fills outer's three slots.
		assertEquals("outer[inner x|timeout|5]", I18nUtil.resolveI18nMsg(
				new I18nMsg("outer", new I18nMsg("inner", "x"), MsgCodeRegistry.JMS_TIME_OUT, 5), messages, Locale.ENGLISH));
		// A code with no message resolves to the code itself.
		assertEquals("unknown", I18nUtil.resolveI18nMsg(new I18nMsg("unknown"), messages, Locale.ENGLISH));

		SystemException ex = new SystemException(new I18nMsg("inner", "disk"), new IllegalStateException());
		// The SystemException's message wraps the given I18nMsg in Msg.SystemErrorWithCause, so
		// the nested "inner disk" fills its slot.
		assertEquals("failed: inner disk", I18nUtil.resolveI18nMsg(ex.getI18nMsg(), messages, Locale.ENGLISH));
		assertEquals(500, ex.getHttpStatusCode());

		// The converter is static and shared, so "app." is put in front of each code looked up,
		// and Msg.JmsTimeOut is found as app.Msg.JmsTimeOut.
		MsgCodeRegistry.setMsgCodeConverter(new MsgCodeRegistry.MsgCodeConverter() {
			public String convertCode(String code) {
				return "app." + code;
			}
		});
		try {
			assertEquals("app timeout", I18nUtil.resolveI18nMsg(new I18nMsg(MsgCodeRegistry.JMS_TIME_OUT), messages, Locale.ENGLISH));
		} finally {
			// In finally, so a failed assertion still puts back a converter that returns each code
			// unchanged for the other tests.
			MsgCodeRegistry.setMsgCodeConverter(new MsgCodeRegistry.MsgCodeConverter() {
				public String convertCode(String code) {
					return code;
				}
			});
		}
	}

	/** Records each step; doLoop asks to stop after the given number of loops. */
	static class CountingThread extends AbstractThread {
		/**
		 * Synchronized because the worker thread adds steps while the test thread reads them.
		 */
		final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
		private final int loops;

		CountingThread(int loops) {
			this.loops = loops;
		}

		@Override
		protected boolean doLoop() {
			steps.add("loop");
			// A negative count makes the first loop throw, to drive the exception path.
			if (loops < 0) {
				throw new IllegalStateException("broken");
			}
			// With loops=3, the size after each add is 1, 2, then 3, so it returns true, true,
			// false. With loops=0, it always returns true and only stop ends the thread.
			return steps.size() < loops || loops == 0;
		}

		@Override
		protected void doAfterLoop() {
			steps.add("after");
		}

		@Override
		protected void doLoopException(Exception ex) {
			steps.add("exception");
		}

		@Override
		protected void doLoopFinally() {
			steps.add("finally");
		}
	}

	@Test
	public void threadLoopsUntilStoppedOrDoLoopEndsIt() throws Exception {
		CountingThread thread = new CountingThread(3);
		thread.start(true);
		awaitEnd(thread);
		// A normal end runs doAfterLoop, then doLoopFinally.
		assertEquals("[loop, loop, loop, after, finally]", thread.steps.toString());

		CountingThread endless = new CountingThread(0);
		endless.start(true);
		// Waits for at least one loop, so stop acts on a running thread.
		while (endless.steps.isEmpty()) {
			Thread.sleep(1);
		}
		endless.stop(true);
		assertFalse(endless.isRunning());
		// Only the last two steps are checked, because the number of loops before stop varies.
		assertEquals("[after, finally]", endless.steps.subList(endless.steps.size() - 2, endless.steps.size()).toString());

		CountingThread broken = new CountingThread(-1);
		broken.start(true);
		awaitEnd(broken);
		// After an exception, doAfterLoop is skipped and doLoopFinally still runs.
		assertEquals("[loop, exception, finally]", broken.steps.toString());

		// A stop right after start ends the thread, whether or not run has begun by then.
		for (int i = 0; i < 20; i++) {
			// Repeated 20 times so that stop is seen both before and after run has begun.
			CountingThread stoppedAtOnce = new CountingThread(0);
			stoppedAtOnce.start(true);
			stoppedAtOnce.stop(false);
			awaitEnd(stoppedAtOnce);
			assertTrue(stoppedAtOnce.steps.contains("finally"));
		}
	}

	/**
	 * Polls for up to 2000 ms and never fails by itself; the assertion that follows reports a
	 * thread that did not end.
	 */
	private static void awaitEnd(CountingThread thread) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 2000;
		while (!thread.steps.contains("finally") && System.currentTimeMillis() < deadline) {
			Thread.sleep(1);
		}
	}

	/**
	 * shared is declared again in Middle, so the field listing has a name clash to settle.
	 */
	static class Base<T> {
		String shared;
		String parentOnly;
	}

	static class Middle extends Base<String> {
		String middle;
		String shared;
	}

	static class Child extends Middle {
	}

	@Test
	public void reflectFindsTypeArgumentAndListsFieldsParentFirst() {
		// Child has no type argument of its own, yet String is found through Middle's superclass;
		// index 1 does not exist and gives null.
		assertSame(String.class, ReflectUtil.getParameterizedType(Child.class, 0));
		assertEquals(null, ReflectUtil.getParameterizedType(Child.class, 1));
		// Parent fields come first; a field declared again lower down moves to the later position,
		// which is why shared is last.
		assertEquals("[parentOnly, middle, shared]", ReflectUtil.getLinkedAllFields(Middle.class).keySet().toString());
		// The redeclared field comes from the subclass, so the Field for shared is Middle's.
		assertSame(Middle.class, ReflectUtil.getLinkedAllFields(Child.class).get("shared").getDeclaringClass());
	}
}
