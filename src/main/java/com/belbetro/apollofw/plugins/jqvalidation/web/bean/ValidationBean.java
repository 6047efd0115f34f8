package com.belbetro.apollofw.plugins.jqvalidation.web.bean;

/**
 * 校验相关数据Bean 打标记接口
 */
public interface ValidationBean {
}
