/*
 * Serves as the common base for controllers, supplying a per-subclass logger, an injected
 * MessageSource and the keys for storing the current controller and handler method.
 */
package com.belbetro.apollofw.web.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;

/**
 * Controller基类<br>
 * 
 * 所有的Controller必须继承<code>BaseController</code>或其子类
 */
public abstract class BaseController {
	// 日志记录器
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	

	/**
	 * Class.toString adds a "class " prefix, so the key reads "class
	 * com.belbetro.apollofw.web.controller.BaseController.Controller".
	 */
	public static final String REQUEST_KEY_CURRENT_CONTROLLER = BaseController.class+".Controller";
	public static final String REQUEST_KEY_CURRENT_HANDLER_METHOD =  BaseController.class+".HandlerMethod";

	// 国际化资源工具类
	@Autowired
	protected MessageSource messageSource;

	public final MessageSource getMessageSource() {
		return messageSource;
	}

	public final void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

}
