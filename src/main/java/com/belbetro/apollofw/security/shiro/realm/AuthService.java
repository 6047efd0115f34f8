package com.belbetro.apollofw.security.shiro.realm;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfoGetter;
import com.belbetro.apollofw.security.shiro.authz.AuthzInfoGetter;

/**
 * 	负责授权信息&认证信息获取的接口。
 *
 */
public interface AuthService extends AuthcInfoGetter, AuthzInfoGetter {
	
}
