package com.belbetro.apollofw.security.shiro.mgt;

import org.apache.shiro.web.mgt.DefaultWebSecurityManager;

/**
 * 	默认安全管理器：{@link DefaultWebSecurityManager} 扩展类
 */
public class ExpandWebSecurityManager extends DefaultWebSecurityManager {

}
