/*
 * JSP tag that writes an s3template:decorator marker with the page's decorator names into the
 * output, so that SiteMesh can extract the name property read by S3DecoratorSelector. Its body is
 * evaluated normally and the rest of the page continues.
 */
package com.belbetro.apollofw.web.tpl.s3template.tag;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

/**
 * 选择页面的模板,如果没有使用默认的模板
 * <pre>
 * 其中name的值有多个使用逗号分隔
 * 标签示例：<s3template:decorator name="loadingcopy,basic" />
 * </pre>
 */
public class S3DecoratorTag extends S3AbstractTag {

	private static final long serialVersionUID = -7261084397386017469L;
	public static final String TAG_NAME = "s3template:decorator";
	
	public static final String NAME_PROPERTY = "name";

	private String name;

	/**
	 * get name parameter
	 * 
	 * @return name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * set decorator template names
	 * 
	 * @param decoratorNames
	 */
	public final void setName(final String decoratorNames) {
		this.name = decoratorNames;
	}

	@Override
	public final int doStartTagInternal() throws Exception {
		JspWriter out = pageContext.getOut();
		// The marker is self-closing, so any body output follows it rather than being inside it.
		out.write("<s3template:decorator name=\""+name+"\" />");
		return Tag.EVAL_BODY_INCLUDE;
	}

	@Override
	protected int doEndTagInternal() throws Exception {
		return Tag.EVAL_PAGE;
	}

}
