/*
 * Wraps its body in an element named s3template:module:define:<name>, the same name that
 * S3ModuleDefineRuleHelper.fillModuleTag builds. This lets the rule bound for that name export the
 * body into a child property of that name.
 */
package com.belbetro.apollofw.web.tpl.s3template.tag;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * 模块定义Tag。输出以s3template:module:define:模块名称为名的标签。调用S3ModuleIncludeTag可以访问
 * 
 * <pre>
 * 配合使用
 * {@link S3NamePropertyTag} TAG_NAME为s3template:module
 * {@link S3ModuleDefineTag} TAG_NAME为s3template:module:define
 * {@link S3ModuleIncludeTag} TAG_NAME为s3template:module:include
 * 
 * 标签使用示例
 * <s3template:module:define name="test">here CONTENT</s3template:module:define>
 * </pre>
 */
public class S3ModuleDefineTag extends S3NamePropertyTag {

	public static final String TAG_NAME = "s3template:module:define";
	private static final long serialVersionUID = 7374558973767650884L;

	@Override
	public final int doStartTagInternal() throws Exception {
		JspWriter out = pageContext.getOut();
		// The module name is part of the element name itself, not an attribute.
		out.write("<" + TAG_NAME + ":" + name + ">");
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	protected int doEndTagInternal() throws Exception {
		JspWriter out = pageContext.getOut();
		// Must use the same name as the start tag so the element closes.
		out.write("</" + TAG_NAME + ":" + name + ">");
		return Tag.EVAL_PAGE;
	}

}
