/*
 * Shiro SimpleAuthorizationInfo under the framework's own name, adding no behavior of its own.
 */
package com.belbetro.apollofw.security.shiro.authz;

import org.apache.shiro.authz.SimpleAuthorizationInfo;

/**
 * 授权信息
 * <p>目前本类不做进一步的自定义扩展。</p>
 */
public class AuthzInfo extends SimpleAuthorizationInfo {

    private static final long serialVersionUID = -5200485209647003931L;
}
