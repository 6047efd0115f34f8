/*
 * Returns the current Shiro subject's principal cast to Authenticatable; a principal of another
 * type fails with ClassCastException.
 */
package com.belbetro.apollofw.security.common;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;

public class SecurityUtil {
    public static Authenticatable getAuthentication() {
        Subject subject = SecurityUtils.getSubject();

        return (Authenticatable)subject.getPrincipal();
    }
}
