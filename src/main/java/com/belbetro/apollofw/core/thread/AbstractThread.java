package com.belbetro.apollofw.core.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: AbstractThread.java
 * @Description: 线程实现基础类 包装实现了一般的线程控制 和 运行体主循环
 */
public abstract class AbstractThread implements Runnable {

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * 运行状态标识定义
	 */
	private volatile boolean running = false;
	/**
	 * 线程体定义
	 */
	private Thread thread;

	public AbstractThread() {
		// One Thread per instance, so start can run only once; a second call throws
		// IllegalThreadStateException.
		this.thread = new Thread(this);
	}

	/**
	 * 启动线程 设置线程是否后台执行，
	 *
	 * @param isDaemon
	 *            true 后台执行， false 前台执行
	 */
	public void start(boolean isDaemon) {
		this.thread.setDaemon(isDaemon);
		// 开始运行状态设定: set before the thread starts, so a stop that comes first is not undone.
		this.running = true;
		this.thread.start();
	}

	/**
	 * 获取运行状态 true 在运行中， false 已经终止
	 *
	 * @return
	 */
	public boolean isRunning() {
		return this.running;
	}

	/**
	 * 停止线程运行 设置是否等待线程结束
	 *
	 * @param waiting
	 *            true 同步 等待线程结束， false 异步 直接返回
	 */
	public void stop(boolean waiting) {
		// This only clears the flag: the loop exits after the current doLoop returns, and a
		// blocked doLoop is not interrupted.
		this.running = false;
		if (waiting) {
			try {
				this.thread.join();
			} catch (InterruptedException e) {
				logger.error("等待线程结束错误", e);
			}
		}
	}

	@Override
	public final void run() {
		try {
			logger.debug("线程处理 开始");
			if (doBeforeLoop()) {
				while (running) {
                    // doLoop returning false ends the loop the same way stop does.
                    if(!doLoop()){
                        break;
                    }
				}
			}
			logger.debug("线程处理 结束");
			// Skipped when doBeforeLoop or doLoop throws; doLoopException runs instead.
			doAfterLoop();
		} catch (Exception e) {
			// 循环出错
			logger.error("线程循环出错", e);
			doLoopException(e);
		} finally {
			// 终止运行状态设定
			logger.debug("线程结束处理");
			// Cleared in finally, so isRunning is false however run ends.
			running = false;
			doLoopFinally();
		}
	}

	/**
	 * 子类需要实现线程体的运行内容。 子类处理必须响应线程控制的运行状态，在适当时机退出线程。
	 */
	protected abstract boolean doLoop();

	/**
	 * 在doLoop执行前处理。可由上层框架继承使用
	 *
	 * @return
	 */
	protected boolean doBeforeLoop() {
		return true;
	}

	/**
	 * 在doLoop循环结束后处理。可由上层框架继承使用
	 */
	protected void doAfterLoop() {

	}

	/**
	 * doLoop出错后处理。可由上层框架继承使用
	 *
	 * @param ex
	 *            错误信息
	 */
	protected void doLoopException(Exception ex) {

	}

	/**
	 * run方法结束前最后处理。可由上层框架继承使用
	 */
	protected void doLoopFinally() {

	}

}
