package com.belbetro.apollofw.web.controller;

/**
 * Web请求控制器基类。
 * 
 * web层的Controller都需要继承该类。
 * 
 * @see BaseController
 * 
 */
public abstract class BaseWebController extends BaseController {
}
