/*
 * Gives every service implementation a shared logger, named after the runtime subclass because
 * getClass is resolved per instance.
 */
package com.belbetro.apollofw.business.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: AbstractServiceImpl.java
 * @Description: 业务实现类抽象基类 设置LOG变量
 */
public abstract class AbstractServiceImpl {

	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

}
