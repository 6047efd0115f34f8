/*
 * Carries the fields of the user form, each with rule annotations. UserController fills one from
 * request parameters and checks it through its AnnoRuleValidator, which reports each broken rule
 * as a ValidationMessage. It implements ValidationBean, the type the validation plugin works with.
 */
package com.belbetro.apollofw.example;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.EMail;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.NotNull;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeLongValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.MobileCN;

/**
 * The user form, checked by the rule annotations on the server and in the browser.
 */
public class UserForm implements ValidationBean {

	/**
	 * Required, between 3 and 20 characters long.
	 */
	@NotNull
	@MinLength(min = 3)
	@MaxLength(max = 20)
	private String name;

	/**
	 * Required and must match EMailRule's pattern.
	 */
	@NotNull
	@EMail
	private String email;

	/**
	 * Not marked NotNull, unlike name and email; its only rule is the MobileCN rule.
	 */
	@MobileCN
	private String mobile;

	/**
	 * A Long rather than a primitive, so a missing age binds as null instead of 0; the rule bounds
	 * it between 18 and 120.
	 */
	@RangeLongValue(min = 18, max = 120)
	private Long age;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Long getAge() {
		return age;
	}

	public void setAge(Long age) {
		this.age = age;
	}
}
