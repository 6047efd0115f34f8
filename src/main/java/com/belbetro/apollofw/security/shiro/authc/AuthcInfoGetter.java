package com.belbetro.apollofw.security.shiro.authc;

import com.belbetro.apollofw.security.shiro.authc.exception.AuthcException;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;

/**
 * 身份认证信息获取
 */
public interface AuthcInfoGetter {

    /**
     * 获取身份认证信息<br>
     * <ol>
     *  <li>非空验证：若无法获取认证信息，抛出{@link AuthcException}</li>
     *  <li>账户合法性验证：通过判断账户是否被锁定来确认</li>
     *  <li>登录凭据合法性验证：通过判断登录凭据是否过期来确认</li>
     * </ol>
     * @param authcToken
     * @return
     * @throws AuthcException
     */
    AuthcInfo doGetAuthenticationInfo(final AuthcToken authcToken) throws AuthcException;
}
