/*
 * Writes a self-closing s3template:module:include marker whose name attribute names the module to
 * insert. Unlike the define tag, the module name is an attribute here and not part of the element
 * name, and any body is output after the marker.
 */
package com.belbetro.apollofw.web.tpl.s3template.tag;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * 模块包含Tag
 * <pre>
 * 配合使用
 * {@link S3NamePropertyTag} TAG_NAME为s3template:module
 * {@link S3ModuleDefineTag} TAG_NAME为s3template:module:define
 * {@link S3ModuleIncludeTag} TAG_NAME为s3template:module:include
 * 
 * 标签使用示例
 * <s3template:module:include name="test"></s3template:module:include>
 * </pre>
 */
public class S3ModuleIncludeTag extends S3NamePropertyTag {

	public static final String TAG_NAME = "s3template:module:include";
	private static final long serialVersionUID = 2329872528479034288L;

	@Override
	public final int doStartTagInternal() throws Exception {
		JspWriter out = pageContext.getOut();
		out.write("<" + TAG_NAME + " name=\"" + name + "\" />");
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	protected int doEndTagInternal() throws Exception {
		return Tag.EVAL_PAGE;
	}

}
