package com.belbetro.apollofw.security.shiro.session.mgt;

import org.apache.shiro.web.session.mgt.DefaultWebSessionManager;

/**
 * 	默认Shiro Session管理器实现类：{@link DefaultWebSessionManager} 扩展
 */
public class ExpandWebSessionManager extends DefaultWebSessionManager {

}
