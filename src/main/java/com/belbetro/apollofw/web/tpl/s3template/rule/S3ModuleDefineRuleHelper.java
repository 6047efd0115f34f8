package com.belbetro.apollofw.web.tpl.s3template.rule;

import com.belbetro.apollofw.web.tpl.s3template.tag.S3ModuleDefineTag;

import org.sitemesh.SiteMeshContext;
import org.sitemesh.content.ContentProperty;
import org.sitemesh.content.tagrules.html.ExportTagToContentRule;
import org.sitemesh.tagprocessor.State;

/**
 * 模块定义Tag(s3template:module:define）辅助解析器
 */
public class S3ModuleDefineRuleHelper {

	/**
	 * 
	 * 绑定ModuleDefine规则
	 * @param processState 处理器状态
	 * @param name 模块名称
	 * @param siteMeshContext 上下文
	 * @param extractedPropertys 解析属性
	 */
	public static void bindRule(State processState, String name, SiteMeshContext siteMeshContext, ContentProperty extractedPropertys) {
		// The property name must match the tag written by S3ModuleDefineTag; module "test" gives
		// "s3template:module:define:test".
		String propName = fillModuleTag(name);
		ContentProperty contentProperty = extractedPropertys.getChild(propName);
		// The rule exports the body of that tag into its child property, so the module content can
		// later be looked up by module name.
		processState.addRule(propName, new ExportTagToContentRule(siteMeshContext, contentProperty, false));
	}

	/**
	 * 
	 * 填充为module define tag格式
	 * @param moduleName 模块名称
	 * @return 模块定义标签
	 */
	public static String fillModuleTag(String moduleName) {
		return S3ModuleDefineTag.TAG_NAME + ":" + moduleName;
	}
}
