/*
 * Declares no members besides a public no-argument constructor.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.util;

/**
 * 校验工具类
 */
public class ValidationUtil{
    
    public ValidationUtil(){
    }
}
