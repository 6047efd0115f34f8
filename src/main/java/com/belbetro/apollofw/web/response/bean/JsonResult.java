/*
 * Response bean reporting how many items succeeded and how many failed, on top of the fields
 * inherited from JsonXmlResponse.
 */
package com.belbetro.apollofw.web.response.bean;

/**
 * 
 * JSON或XML响应. 
 * 返回给客户端的结果信息(成功数与失败数)
 * 
 */
public class JsonResult extends JsonXmlResponse{

	/**
	 * Both counts default to zero until set.
	 */
	private int successCount = 0;
	private int failureCount = 0;

	private static final long serialVersionUID = -1550263111671324627L;

	public final int getSuccessCount() {
		return successCount;
	}

	public final void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public final int getFailureCount() {
		return failureCount;
	}

	public final void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}
}
