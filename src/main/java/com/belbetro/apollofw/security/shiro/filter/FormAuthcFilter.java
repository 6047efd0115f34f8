/*
 * Shiro form-login filter that builds tokens through a pluggable AuthcTokenResolver, wraps the
 * login in optional LoginHandler hooks, and on failure leaves the error for the login view instead
 * of redirecting. executeLogin calls preHandle, subject.login, postHandle and onLoginSuccess in
 * that order, turns any exception into an AuthenticationException for onLoginFailure, and ends
 * with afterCompletion. onLoginFailure stores the exception, its I18nMsg and the token as request
 * attributes under configurable keys.
 */
package com.belbetro.apollofw.security.shiro.filter;

import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.core.util.AjaxUtil;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcTokenResolver;
import com.belbetro.apollofw.security.shiro.authc.token.DefaultAuthcTokenResolver;
import com.belbetro.apollofw.security.shiro.filter.handler.LoginHandler;
import com.belbetro.apollofw.security.shiro.util.ShiroUtil;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.filter.authc.FormAuthenticationFilter;

public class FormAuthcFilter extends FormAuthenticationFilter {

    /**
     * Default request attribute name for a failed login's I18nMsg; each instance can override it
     * with setAuthcI18nMsgKey.
     */
    public static final String DEFAULT_AUTHC_ERROR_I18N_MSG = "authcExI18nMsg";

    public static final String DEFAULT_AUTHC_TOKEN_KEY = "authcToken";

    private String authcI18nMsgKey = DEFAULT_AUTHC_ERROR_I18N_MSG;
    private String authcTokenKey = DEFAULT_AUTHC_TOKEN_KEY;

    // 注入 Attribute
    private AuthcTokenResolver tokenResolver = new DefaultAuthcTokenResolver();
    // 登录“前\后\终”处理器
    private LoginHandler loginHandler = null;

    /*
     * (non-Javadoc)
     * @see org.apache.shiro.web.filter.authc.AuthenticatingFilter#createToken(java.lang.String, java.lang.String, javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     */
    @Override
    protected AuthenticationToken createToken(final String username, final String password,
        final ServletRequest request, final ServletResponse response) {
        // 生成AuthcToken
        AuthcToken token = getTokenResolver().resolverToken(username, password, request, response);

        // Only non-null tokens are stamped; a null one reaches executeLogin, which throws
        // IllegalStateException.
        if (token != null) {
            token.setFilterClass(FormAuthcFilter.class);
        }

        return token;
    }

    /*
     * (non-Javadoc)
     * @see org.apache.shiro.web.filter.authc.AuthenticatingFilter#executeLogin(javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     * <p><b>本方法参考父类中同名的方法实现并做了相应的调整。</b></p>
     */
    @Override
    protected boolean executeLogin(final ServletRequest request, final ServletResponse response)
        throws Exception {
        // Shiro's form filter reads the username and password request parameters and routes them
        // through the createToken override above.
        AuthenticationToken token = createToken(request, response);
        if (token == null) {
            String msg = "createToken method implementation returned null. A valid non-null AuthenticationToken "
                + "must be created in order to execute a login attempt.";
            throw new IllegalStateException(msg);
        }

        // Stays null unless the catch block runs, so afterCompletion sees null after a successful
        // login.
        AuthenticationException authcEx  = null;
        
        try {
            // An exception thrown by preHandle is handled like a failed login, and subject.login
            // is never reached.
            if (loginHandler != null) {
                loginHandler.preHandle(request, response, (AuthcToken)token);
            }
            
            Subject subject = getSubject(request, response);
            subject.login(token);

            // postHandle runs only after subject.login succeeds; if it or onLoginSuccess throws,
            // the request still takes the failure path even though the subject is already logged
            // in.
            if (loginHandler != null) {
                loginHandler.postHandle(request, response, (AuthcToken)token);
            }
            
            return onLoginSuccess(token, subject, request, response);
        } catch (Exception e) {
            // Whatever was thrown is converted by ShiroUtil, so onLoginFailure always receives an
            // AuthenticationException.
            authcEx = ShiroUtil.createAuthenticationException(e);
            return onLoginFailure(token, authcEx, request, response);
        } finally {
            // Runs on success and on failure after the return value is computed, getting the token
            // and either the exception or null.
            if (loginHandler != null) {
                loginHandler.afterCompletion(request, response, (AuthcToken)token, authcEx);
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see org.apache.shiro.web.filter.authc.FormAuthenticationFilter#onAccessDenied(javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     */
    @Override
    protected boolean onAccessDenied(final ServletRequest request, final ServletResponse response)
        throws Exception {
        // Ajax callers get a bare 401 with no redirect; returning false stops the filter chain.
        if (AjaxUtil.isAjaxRequest((HttpServletRequest)request)) {
            HttpServletResponse resp = (HttpServletResponse)response;
            resp.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }

        // Other requests keep Shiro's form behavior: a request to the login URL is processed, and
        // any other request is saved and redirected to the login page.
        return super.onAccessDenied(request, response);
    }

    /*
     * (non-Javadoc)
     * @see org.apache.shiro.web.filter.authc.AuthenticatingFilter#onLoginFailure(org.apache.shiro.authc.AuthenticationToken, org.apache.shiro.authc.AuthenticationException, javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     */
    @Override
    protected boolean onLoginFailure(final AuthenticationToken token,
        final AuthenticationException ex, final ServletRequest request,
        final ServletResponse response) {

        // 将错误对象缓存到Request内
        request.setAttribute(getFailureKeyAttribute(), ex);
        // 解析国际化错误信息并缓存到Request内
        I18nMsg msg = ShiroUtil.resolveI18nMsg(ex);
        // The view can show this resolved message instead of working from the raw exception stored
        // under the failure key.
        request.setAttribute(getAuthcI18nMsgKey(), msg);

        // 将AuthcToken缓存到Request内
        request.setAttribute(getAuthcTokenKey(), token);

        // Returning true lets the request continue down the chain to the login page or controller,
        // which can read the three attributes set above.
        return true;
    }

    // Setter/Getter方法
    public final AuthcTokenResolver getTokenResolver() {
        return tokenResolver;
    }

    public final void setTokenResolver(final AuthcTokenResolver tokenResolver) {
        this.tokenResolver = tokenResolver;
    }

    public final String getAuthcI18nMsgKey() {
        return authcI18nMsgKey;
    }

    public final void setAuthcI18nMsgKey(final String authcI18nMsgKey) {
        this.authcI18nMsgKey = authcI18nMsgKey;
    }

    public final LoginHandler getLoginHandler() {
        return loginHandler;
    }

    public final void setLoginHandler(final LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    public final String getAuthcTokenKey() {
        return authcTokenKey;
    }

    public final void setAuthcTokenKey(final String authcTokenKey) {
        this.authcTokenKey = authcTokenKey;
    }
}
