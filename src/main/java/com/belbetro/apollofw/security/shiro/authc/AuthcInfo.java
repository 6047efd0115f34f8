package com.belbetro.apollofw.security.shiro.authc;

import com.belbetro.apollofw.security.common.Authenticatable;

import java.io.Serializable;

/**
 * 身份认证信息(Shiro Principal支持)
 */
public interface AuthcInfo extends AuthcTokenSupport, Authenticatable, Serializable {

}
