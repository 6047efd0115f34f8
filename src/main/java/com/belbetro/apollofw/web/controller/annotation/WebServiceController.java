package com.belbetro.apollofw.web.controller.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Controller;

/**
 * Spring的@Controller派生注解<br>
 * 作用同Spring的@Controller注解。<br>
 * 
 * 1、用于标注Web Service 请求控制器。
 * 2、必须与BaseWebServiceController配合使用。
 * 
 * @see BaseWebServiceController
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Controller
public @interface WebServiceController {

}
