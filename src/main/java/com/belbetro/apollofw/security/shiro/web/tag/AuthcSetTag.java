package com.belbetro.apollofw.security.shiro.web.tag;

import com.belbetro.apollofw.security.shiro.util.ShiroUtil;

import javax.servlet.jsp.JspException;

import org.apache.taglibs.standard.tag.common.core.SetSupport;

public class AuthcSetTag extends SetSupport{
	private static final long serialVersionUID = 8497214699470209382L;

	/**
	 * Marks the value as given; doEndTag reads the current principal each time the tag runs.
	 */
	public AuthcSetTag(){
		valueSpecified=true;
	}

	@Override
	public int doEndTag() throws JspException {
		value = ShiroUtil.getAuthcInfo();
		return super.doEndTag();
	}
}
