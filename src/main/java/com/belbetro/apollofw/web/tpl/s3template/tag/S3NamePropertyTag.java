package com.belbetro.apollofw.web.tpl.s3template.tag;

/**
 * 模块包含和定义Tag都需要继承的类，这两个Tag配合使用完成功能
 * <pre>
 * 配合使用
 * {@link S3NamePropertyTag} TAG_NAME为s3template:module
 * {@link S3ModuleDefineTag} TAG_NAME为s3template:module:define
 * {@link S3ModuleIncludeTag} TAG_NAME为s3template:module:include
 * </pre>
 */
public abstract class S3NamePropertyTag extends S3AbstractTag {

	public static final String TAG_NAME = "s3template:module";
	private static final long serialVersionUID = 2264493982399808734L;

	/**
	 * Subclasses put this value straight into the tag text they write, so it must match between a
	 * define and its include.
	 */
	protected String name;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

}
