package com.belbetro.apollofw.web.controller;

/**
 * Web服务请求控制器基类。
 * 
 * service层的Controller都需要继承该类。
 * 
 * @see BaseController
 * 
 */
public abstract class BaseWebServiceController extends BaseController {
}
