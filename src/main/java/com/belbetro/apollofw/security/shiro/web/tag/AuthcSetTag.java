package com.belbetro.apollofw.security.shiro.web.tag;

import com.belbetro.apollofw.security.shiro.util.ShiroUtil;

import org.apache.taglibs.standard.tag.common.core.SetSupport;

public class AuthcSetTag extends SetSupport{
	private static final long serialVersionUID = 8497214699470209382L;

	/**
	 * Reads the current principal when the tag is constructed and marks the value as given.
	 */
	public AuthcSetTag(){
		value = ShiroUtil.getAuthcInfo();
		valueSpecified=true;
	}
}
