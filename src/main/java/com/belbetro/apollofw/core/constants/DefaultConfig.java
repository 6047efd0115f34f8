/*
 * Holds a constant key string under which a login failure is stored.
 */
package com.belbetro.apollofw.core.constants;

/**
 * 类描述: 默认配置参数
 * 
 */
public class DefaultConfig {

	public final static String LOGIN_FAILURE_EX_KEY = "_LoginFailure_";
}
