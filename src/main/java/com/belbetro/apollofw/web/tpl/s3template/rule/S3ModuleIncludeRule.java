package com.belbetro.apollofw.web.tpl.s3template.rule;

import java.io.IOException;

import org.sitemesh.SiteMeshContext;
import org.sitemesh.content.Content;
import org.sitemesh.content.ContentProperty;
import org.sitemesh.content.tagrules.decorate.SiteMeshWriteRule;
import org.sitemesh.tagprocessor.Tag;

/**
 * 模块包含Tag(s3template:module:include）解析器
 * <pre>
 * 在装饰模板中，以被装饰页面用s3template:module:define定义的同名模块内容替换该标签，
 * 如同SiteMesh的&lt;sitemesh:write property="..."&gt;
 * </pre>
 */
public class S3ModuleIncludeRule extends SiteMeshWriteRule {

	private String moduleName;

	public S3ModuleIncludeRule(SiteMeshContext siteMeshContext) {
		super(siteMeshContext);
	}

	@Override
	protected Object processStart(Tag tag) throws IOException {
		// The module is named by the name attribute, which getProperty reads in place of property.
		moduleName = tag.getAttributeValue("name", true);
		return super.processStart(tag);
	}

	@Override
	protected ContentProperty getProperty(Content content, String propertyPath) {
		return content.getExtractedProperties()
				.getChild(S3ModuleDefineRuleHelper.fillModuleTag(moduleName));
	}
}
