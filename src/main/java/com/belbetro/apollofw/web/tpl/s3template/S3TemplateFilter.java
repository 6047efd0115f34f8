/*
 * SiteMesh filter configured from /WEB-INF/s3template.xml by default. Loading the config captures
 * its root element and the servlet context. Custom configuration then adds the S3 tag rule bundle
 * and an S3DecoratorSelector, each configured from that same element. applyCustomConfiguration
 * reads xmlElement, so it relies on loadConfigXml having run first.
 */
package com.belbetro.apollofw.web.tpl.s3template;

import com.belbetro.apollofw.web.tpl.s3template.selector.S3DecoratorSelector;

import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.sitemesh.builder.SiteMeshFilterBuilder;
import org.sitemesh.config.ConfigurableSiteMeshFilter;
import org.sitemesh.content.tagrules.TagRuleBundle;
import org.sitemesh.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

/**
 * 
 * S3Template过滤器
 * 
 * 1.解析S3模板xml文件 2.解析装饰模板和页面的关系 2.1装饰模板xml文件与页面的关系见S3TagRuleBundle
 * 2.2内部模块(<s3template:module:include>)由S3ModuleIncludeRule解析
 * 3.采用S3DecoratorSelector选择的模板进行装饰
 * 
 */
public class S3TemplateFilter extends ConfigurableSiteMeshFilter {

	public final static String S3CONFIG_FILE_DEFAULT = "/WEB-INF/s3template.xml";

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected Element xmlElement;

	protected ServletContext servletContext;

	/**
	 * Subclasses may override this to read a different config path.
	 */
	protected String getConfigFileName() {
		return S3CONFIG_FILE_DEFAULT;
	}

	@Override
	protected Element loadConfigXml(FilterConfig filterConfig, String configFileName)
			throws ServletException {
		xmlElement = super.loadConfigXml(filterConfig, configFileName);
		servletContext = filterConfig.getServletContext();
		return xmlElement;
	}

	@Override
	protected void applyCustomConfiguration(SiteMeshFilterBuilder builder) {
		// The base configuration is applied first, and the bundle and selector are then added on
		// top.
		super.applyCustomConfiguration(builder);
		
		// 载入TagRule
		S3TagRuleBundle tagRuleBundle = new S3TagRuleBundle();
		tagRuleBundle.configure(xmlElement);
		builder.addTagRuleBundles(new TagRuleBundle[]{tagRuleBundle});
		
		// 载入S3Template装饰器
		S3DecoratorSelector<WebAppContext> s3DecoratorSelector = 
				new S3DecoratorSelector<WebAppContext>();
		s3DecoratorSelector.configure(xmlElement);

		// The custom selector decides which decorator wraps each page.
		builder.setCustomDecoratorSelector(s3DecoratorSelector);
	}

}
