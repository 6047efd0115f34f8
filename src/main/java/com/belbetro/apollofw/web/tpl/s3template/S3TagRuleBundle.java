/*
 * SiteMesh tag rule bundle for s3 templates. On install it registers, on the default parser state,
 * a rule that exports the decorator tag, a module-define rule for each of five fixed names, and a
 * rule for the module-include tag. The constructor fills in the names, and configure and cleanUp
 * do nothing, so the set cannot be changed from XML.
 */
package com.belbetro.apollofw.web.tpl.s3template;

import com.belbetro.apollofw.web.tpl.s3template.rule.S3ModuleDefineRuleHelper;
import com.belbetro.apollofw.web.tpl.s3template.rule.S3ModuleIncludeRule;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3DecoratorTag;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3ModuleIncludeTag;

import java.util.HashSet;
import java.util.Set;

import org.sitemesh.SiteMeshContext;
import org.sitemesh.content.ContentProperty;
import org.sitemesh.content.tagrules.TagRuleBundle;
import org.sitemesh.content.tagrules.html.ExportTagToContentRule;
import org.sitemesh.tagprocessor.State;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

/**
 * 
 * S3TagRule
 * 
 */
public class S3TagRuleBundle implements TagRuleBundle {

	protected final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * A HashSet, so the rules are bound in hash order, not in the order the names were added.
	 */
	protected final Set<String> tags = new HashSet<String>();
	
	public S3TagRuleBundle() {
		tags.add("title");
		tags.add("css");
		tags.add("javascript");
		tags.add("content");
		tags.add("bodyclass");
	}
	
	/* (non-Javadoc)
	 * @see org.sitemesh.content.tagrules.TagRuleBundle#install(org.sitemesh.tagprocessor.State, org.sitemesh.content.ContentProperty, org.sitemesh.SiteMeshContext)
	 */
	@Override
	public void install(State defaultState, ContentProperty contentProperty,
			SiteMeshContext siteMeshContext) {
		//decorator tag export to ContentProperty
		// Decorator tag content is exported into a child property named after the tag, not into
		// contentProperty itself.
		ContentProperty childProperty = contentProperty.getChild(S3DecoratorTag.TAG_NAME);
		
		defaultState.addRule(S3DecoratorTag.TAG_NAME, 
				new ExportTagToContentRule(siteMeshContext, childProperty,false));

		
		// Unlike the decorator tag, each named module is bound against contentProperty itself; the
		// binding details are in S3ModuleDefineRuleHelper.
		for(String tag : tags){
			S3ModuleDefineRuleHelper.bindRule(defaultState, tag, siteMeshContext, contentProperty);
		}
		
		// The include rule needs only the SiteMesh context, not a content property.
		defaultState.addRule(S3ModuleIncludeTag.TAG_NAME, 
				new S3ModuleIncludeRule(siteMeshContext));
	}

	/* (non-Javadoc)
	 * @see org.sitemesh.content.tagrules.TagRuleBundle#cleanUp(org.sitemesh.tagprocessor.State, org.sitemesh.content.ContentProperty, org.sitemesh.SiteMeshContext)
	 */
	@Override
	public void cleanUp(State defaultState, ContentProperty contentProperty,
			SiteMeshContext siteMeshContext) {
		
	}

	/* (non-Javadoc)
	 * @see org.sitemesh.content.tagrules.TagRuleBundle#configure(org.w3c.dom.Element)
	 */
	public void configure(Element xmlElement) {
		
	}

}
