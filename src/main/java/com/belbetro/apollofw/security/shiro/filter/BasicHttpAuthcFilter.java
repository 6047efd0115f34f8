/*
 * Shiro HTTP Basic authentication filter whose tokens come from a pluggable AuthcTokenResolver
 * instead of Shiro's default token. Shiro's filter reads the user name and password from the
 * Authorization header and passes them to createToken here. The resolver builds the AuthcToken,
 * which is then stamped with this filter class to record which filter produced it.
 */
package com.belbetro.apollofw.security.shiro.filter;

import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcTokenResolver;
import com.belbetro.apollofw.security.shiro.authc.token.DefaultAuthcTokenResolver;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.web.filter.authc.BasicHttpAuthenticationFilter;

public class BasicHttpAuthcFilter extends BasicHttpAuthenticationFilter {

    // 注入 Attribute
    private AuthcTokenResolver tokenResolver = new DefaultAuthcTokenResolver();

    /*
     * (non-Javadoc)
     * @see org.apache.shiro.web.filter.authc.AuthenticatingFilter#createToken(java.lang.String, java.lang.String, javax.servlet.ServletRequest, javax.servlet.ServletResponse)
     */
    @Override
    protected AuthenticationToken createToken(final String username, final String password,
        final ServletRequest request, final ServletResponse response) {
        // 生成AuthcToken
        AuthcToken token = getTokenResolver().resolverToken(username, password, request, response);

        // Skips the stamp on a null token, which is returned unchanged.
        if (token != null) {
            token.setFilterClass(BasicHttpAuthcFilter.class);
        }

        return token;
    }

    // Setter/Getter方法
    public final AuthcTokenResolver getTokenResolver() {
        return tokenResolver;
    }

    public final void setTokenResolver(final AuthcTokenResolver tokenResolver) {
        this.tokenResolver = tokenResolver;
    }
}
