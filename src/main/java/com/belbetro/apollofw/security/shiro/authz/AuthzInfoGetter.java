package com.belbetro.apollofw.security.shiro.authz;

import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;

/**
 * 授权信息获取器（由框架使用者提供具体实现）<br>
 * <ol>
 *  <li>doGetAuthorizationInfo方法实现时，
 *  可依据本项目中组织、角色、权限、用户数据权限等概念的DO、DTO、VO等数据类型，
 *  拼装出AuthzInfo对象；</li>
 * </ol>
 * 
 */
public interface AuthzInfoGetter {

    /**
     * @param authcInfo
     * @return authorizationInfo
     */
    AuthzInfo doGetAuthorizationInfo(final AuthcInfo authcInfo);
}
