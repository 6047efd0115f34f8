/*
 * Acts as a Shiro realm that delegates both the login lookup and the roles/permissions lookup to
 * the injected AuthService. At login, the AuthcInfo returned by the service becomes the subject's
 * principal, with the submitted token attached and its credentials handed to Shiro for matching.
 * Later authorization calls read that same AuthcInfo back as the primary principal and pass it to
 * the service again. Any failure during the login lookup leaves as the exception built by
 * ShiroUtil.createAuthenticationException.
 */
package com.belbetro.apollofw.security.shiro.realm;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;
import com.belbetro.apollofw.security.shiro.authz.AuthzInfo;
import com.belbetro.apollofw.security.shiro.util.ShiroUtil;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authc.pam.UnsupportedTokenException;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 	定制的领域对象类
 * 在整个框架的认证授权子系统中，该Realm起到了连接认证机制与用户数据的作用。
 * 他们通过{@link AuthService}接口耦合在一起，即此Realm会使用到{@link AuthService}的实现类
 * 来进行授权与认证信息的获取。
 *
 */
public class AuthServiceRealm extends AuthorizingRealm {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private AuthService authService;

    @Override
    public Class<?> getAuthenticationTokenClass() {
        // Shiro's supports check uses this class, so only AuthcToken instances and their
        // subclasses reach doGetAuthenticationInfo.
        return AuthcToken.class;
    }

    /**
     * 	认证信息获取
     */
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        logger.trace("doGetAuthenticationInfo Start");

        // The cast holds because of the token class declared above.
        final AuthcToken authcToken = (AuthcToken) token;

        //未提供认证信息
        if (authcToken == null) {
            logger.debug("doGetAuthenticationInfo Error UnsupportedTokenException");
            throw new UnsupportedTokenException();
        }
        //获取认证信息并转换
        try {
            AuthcInfo authcInfo = authService.doGetAuthenticationInfo(authcToken);
            if (authcInfo == null) {
                // A null result means no such user. It is thrown inside the try block, so it also
                // goes through the conversion in the catch block.
                throw new UnknownAccountException(authcToken.getUsername());
            } else {
                // Attaching the token lets code that holds the principal see what was submitted at
                // login.
                authcInfo.setAuthcToken(authcToken);

                // The AuthcInfo object itself is the principal, and its credentials are what the
                // realm's credentials matcher compares with the token.
                return new SimpleAuthenticationInfo(authcInfo, authcInfo.getCredentials(), getName());
            }
        } catch (Exception ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("doGetAuthenticationInfo Error {} - {}", authcToken.getUsername(), ex.getMessage());
            }
            // Every exception, including the UnknownAccountException above, is rethrown through
            // ShiroUtil rather than as it was caught.
            throw ShiroUtil.createAuthenticationException(ex);
        } finally {
            logger.trace("doGetAuthenticationInfo End");
        }
    }

    /**
     * 	授权信息获取
     */
    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        logger.debug("doGetAuthorizationInfo Start");

        // The cast relies on the principal being the AuthcInfo stored at login.
        AuthcInfo authcInfo = (AuthcInfo) principals.getPrimaryPrincipal();

        if (authcInfo == null) {
            logger.error("AuthcInfo = NULL");
            // Returning null gives the subject no authorization data from this realm.
            return null;
        }

        // The service's result is returned as is, with no conversion.
        AuthzInfo authzInfo = authService.doGetAuthorizationInfo(authcInfo);

        if (authzInfo == null) {
            logger.error("AuthzInfo = NULL");
            return null;
        }

        logger.debug("doGetAuthorizationInfo End");
        return authzInfo;
    }

}
