/*
 * Chooses decorator pages for a SiteMesh page by name, falling back to path rules. configure reads
 * SiteMesh mapping elements into the inherited path rules and the first decorators element into a
 * name-to-page map. selectDecoratorPaths then reads the name property of the extracted
 * s3template:decorator tag and maps each comma-separated name to its page. configure must run
 * before selection, since it is the only writer of the name map.
 */
package com.belbetro.apollofw.web.tpl.s3template.selector;

import com.belbetro.apollofw.core.util.StringUtil;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3DecoratorTag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sitemesh.SiteMeshContext;
import org.sitemesh.config.PathBasedDecoratorSelector;
import org.sitemesh.content.Content;
import org.sitemesh.content.ContentProperty;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 统一模板的Sitemesh装饰器选择器扩展
 * <pre>
 * 这里将扩展Decorator的选择逻辑，下面是解析顺序：
 *  1、查看当前解析页面是否存在decoratorName，如果存在通过配置查找相关Decorator
 *  2、未找到时按父类的路径规则选择
 * </pre>
 */
public class S3DecoratorSelector<C extends SiteMeshContext> extends PathBasedDecoratorSelector<C> {

	/**
	 * Decorator name to full page path, built as defaultdir plus page; a repeated name keeps the
	 * last page read.
	 */
	private Map<String,String> decoratorsNamePathMap = new HashMap<String,String>();
	
	public S3DecoratorSelector(){	
	}


	/* (non-Javadoc)
	 * @param contentPath
	 * @param decoratorPaths
	 * @return
	 * @see org.sitemesh.config.PathBasedDecoratorSelector#put(java.lang.String, java.lang.String[])
	 */
	@Override
	public PathBasedDecoratorSelector<C> put(String contentPath, String... decoratorPaths) {
		// Only delegates to the path rules, returning this selector so calls can be chained.
		super.put(contentPath, decoratorPaths);
		return this;
	}

	/* (non-Javadoc)
	 * <pre>
	 *      解析配置元素，获取Decorator配置信息
	 * 
	 *      <decorators defaultdir="/template/">
	 *          <!-- Loading -->
	 *          <decorator name="loading" page="decorator_loading.jsp" />
	 *          <decorator name="copy" page="decorator_copy.jsp" />
	 *      </decorators>
	 * </pre>
	 */
	public void configure(Element xmlElement) {
		if( xmlElement == null){
			return;
		}

		Element decoratorsElement = null;
		
		/** 获取decorators和mapping */
		NodeList nodeList = xmlElement.getChildNodes();
		for(int i=0;i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			if(node instanceof Element){
				Element element = (Element)node;
				// SiteMesh's own <mapping path="..." decorator="..."/> gives the path rules of the
				// fallback; as in SiteMesh, no path means "/*".
				if( "mapping".equals(element.getTagName()) && !"".equals(element.getAttribute("decorator")) ){
					String path = element.getAttribute("path");
					put("".equals(path) ? "/*" : path, element.getAttribute("decorator"));
				}
				// Only the first decorators element is used; later ones are ignored.
				if( decoratorsElement == null && "decorators".equals(element.getTagName()) ){
					decoratorsElement = element;
				}
			}
		}

		if(decoratorsElement == null){
			return;
		}
		
		/** 获取默认地址 */
		String defaultdir = decoratorsElement.getAttribute("defaultdir");
		// An absent defaultdir reads as an empty prefix, so each page is used as written.
		if( defaultdir == null){
			defaultdir = "";
		}

		/** 获取decorator定义 */
		nodeList = decoratorsElement.getChildNodes();
		for(int i=0;i<nodeList.getLength();i++){
			Node node = nodeList.item(i);
			if(node instanceof Element){
				Element element = (Element)node;
				if( "decorator".equals(element.getTagName()) ){
					String strName = element.getAttribute("name");
					String strPage = element.getAttribute("page");
					// Entries whose name or page is blank are skipped rather than mapped to an
					// empty path.
					if(strName == null || strPage == null || "".equals(strName.trim()) || "".equals(strPage.trim())){
						continue;
					}
					// No separator is inserted, so defaultdir needs its own trailing slash:
					// "/template/" plus "decorator_loading.jsp" gives
					// "/template/decorator_loading.jsp", while "/template" would give
					// "/templatedecorator_loading.jsp".
					decoratorsNamePathMap.put(strName.trim(), defaultdir + strPage.trim());
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * <pre>
	 *    扩展处理s3template:decorator中设置的decoratorName，统一配置
	 * </pre>
	 * @param content 解析内容
	 * @param context siteMesh上下文
	 * @return 装饰器列表
	 * @throws IOException
	 * @see org.sitemesh.config.PathBasedDecoratorSelector#selectDecoratorPaths(org.sitemesh.content.Content, org.sitemesh.SiteMeshContext)
	 */
	@Override
	public String[] selectDecoratorPaths(Content content,
			C context) throws IOException {
		/** 用于保存使用的Decorator列表 */
		List<String> listDecorator = new ArrayList<String>();
		ContentProperty contentProperty = content.getExtractedProperties();

		/** 继续解析查找 s3template:decorator */
		ContentProperty decoratorTag = contentProperty.getChild(S3DecoratorTag.TAG_NAME);
		
		String strNameAttrValue = null;
		if(decoratorTag != null){
			ContentProperty nameProp = decoratorTag.getChild(S3DecoratorTag.NAME_PROPERTY);
			if(nameProp != null){
				strNameAttrValue = nameProp.getValue();
			}
		}
		
		// A missing tag, a missing name property or a blank value all fall back to the path rules.
		if(StringUtil.isBlank(strNameAttrValue)){
			return super.selectDecoratorPaths(content, context);
		}

		strNameAttrValue = strNameAttrValue.trim();
		/** 利用逗号分隔多个decorator */
		List<String> listName = StringUtil.splitTrim(strNameAttrValue, ",",true);
		// Names not configured are skipped silently; for name="loadingcopy,basic" with only basic
		// configured, just the basic page is returned.
		for(String name : listName){
			if( decoratorsNamePathMap.containsKey(name) ){
				listDecorator.add(decoratorsNamePathMap.get(name));
			}
		}
		
		/**
		 * 解析可能存在多个decoratorPath，这里全部返回
		 */
		if(listDecorator.size() > 0){
			// All matched pages are returned in the order the names were listed.
			return listDecorator.toArray(new String[listDecorator.size()]);
		}else{
			// Reached when a name was given but none of its names are configured.
			return super.selectDecoratorPaths(content, context);
		}
	}

}
