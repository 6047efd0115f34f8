package com.belbetro.apollofw.web.request.argument;

import java.io.Serializable;

/**
 * 
 * Controller方法请求参数解析POJO
 * 
 */
public interface ArgValue extends Serializable {
	
}
