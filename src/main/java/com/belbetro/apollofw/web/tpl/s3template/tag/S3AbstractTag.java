/*
 * Base for the S3Template JSP tags, built on Spring's RequestContextAwareTag. doEndTag hands the
 * work to the subclass's doEndTagInternal and turns any exception into a JspTagException.
 */
package com.belbetro.apollofw.web.tpl.s3template.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.springframework.web.servlet.tags.RequestContextAwareTag;

/**
 * S3Template标签基类
 * <pre>
 * 子类实现doStartTagInternal和doEndTagInternal，结束处理中的异常转换为JspException
 * </pre>
 */
public abstract class S3AbstractTag extends RequestContextAwareTag {

	private static final long serialVersionUID = -3542410270963585342L;

	@Override
	public int doEndTag() throws JspException {
		try {
			return doEndTagInternal();
		} catch (Exception ex) {
			// Keeps the original exception as the cause and reuses its message.
			throw new JspTagException(ex.getMessage(), ex);
		}
	}

	/**
	 * 标签结束处理
	 * 
	 * @return EVAL_PAGE或SKIP_PAGE
	 * @throws Exception
	 */
	protected abstract int doEndTagInternal() throws Exception;

}
