/*
 * Runs SiteMesh offline with S3TagRuleBundle and an S3DecoratorSelector configured from inline
 * XML, over an in-memory directory of decorators. The tests check which decorators wrap a page and
 * how module tags carry page content into the decorator's slots. setUp builds the SiteMeshOffline
 * used by decorate, which processes a page string as "/page.html". render runs one JSP tag on a
 * mock page context to produce the markup that a page would contain.
 */
package com.belbetro.apollofw.web.tpl.s3template;

import static org.junit.Assert.assertEquals;

import com.belbetro.apollofw.web.tpl.s3template.selector.S3DecoratorSelector;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3AbstractTag;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3DecoratorTag;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3ModuleDefineTag;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3ModuleIncludeTag;
import com.belbetro.apollofw.web.tpl.s3template.tag.S3NamePropertyTag;

import java.io.ByteArrayInputStream;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.sitemesh.builder.SiteMeshOfflineBuilder;
import org.sitemesh.offline.OfflineContext;
import org.sitemesh.offline.SiteMeshOffline;
import org.sitemesh.offline.directory.InMemoryDirectory;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

/**
 * SiteMesh's own content processing with S3TagRuleBundle and S3DecoratorSelector.
 */
public class S3TemplateTest {

	private SiteMeshOffline siteMesh;

	@Before
	public void setUp() throws Exception {
		InMemoryDirectory directory = new InMemoryDirectory();
		// Each decorator marks its output with its own letter, so nesting order shows in the
		// result.
		directory.save("/decorators/a.html", CharBuffer.wrap("<html><body>A[<sitemesh:write property='body'/>]</body></html>"));
		directory.save("/decorators/b.html", CharBuffer.wrap("<html><body>B[<sitemesh:write property='body'/>]</body></html>"));
		directory.save("/decorators/path.html", CharBuffer.wrap("<html><body>P[<sitemesh:write property='body'/>]</body></html>"));
		// The include tags here are the slots that the page's module:define blocks fill.
		directory.save("/decorators/modules.html", CharBuffer.wrap("<html><head><title><s3template:module:include name=\"title\" />"
				+ "</title></head><body><s3template:module:include name=\"content\" /></body></html>"));

		String config = "<sitemesh><decorators defaultdir=\"/decorators/\"><decorator name=\"a\" page=\"a.html\" />"
				+ "<decorator name=\"b\" page=\"b.html\" /><decorator name=\"modules\" page=\"modules.html\" /></decorators>"
				+ "<mapping path=\"/*\" decorator=\"/decorators/path.html\" /></sitemesh>";
		S3DecoratorSelector<OfflineContext> selector = new S3DecoratorSelector<OfflineContext>();
		// The selector reads the named decorators and path mappings from the parsed root element.
		selector.configure(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8))).getDocumentElement());

		// The custom selector replaces SiteMesh's default decorator selection; the rule bundle
		// lets SiteMesh recognize the s3template tags.
		siteMesh = new SiteMeshOfflineBuilder().addTagRuleBundle(new S3TagRuleBundle()).setCustomDecoratorSelector(selector)
				.setSourceDirectory(directory).setDestinationDirectory(new InMemoryDirectory()).create();
	}

	private String decorate(String page) throws Exception {
		return siteMesh.processContent("/page.html", CharBuffer.wrap(page)).toString();
	}

	@Test
	public void decoratesWithTheNamedDecoratorsInOrderOrByPath() throws Exception {
		assertEquals("<html><body>A[x]</body></html>", decorate("<html><body><s3template:decorator name=\"a\" />x</body></html>"));
		// Names are split on commas and trimmed, and unknown ones are skipped; b wraps the page
		// first and a wraps that, giving A[B[x]].
		assertEquals("<html><body>A[B[x]]</body></html>",
				decorate("<html><body><s3template:decorator name=\" unknown, b ,a\" />x</body></html>"));
		// A decorator tag whose names are all unknown falls back to the path mapping.
		assertEquals("<html><body>P[x]</body></html>", decorate("<html><body><s3template:decorator name=\"unknown\" />x</body></html>"));
		assertEquals("<html><body>P[x]</body></html>", decorate("<html><body>x</body></html>"));
	}

	/** The markup that a tag writes around its body on a mock page context. */
	private static String render(S3AbstractTag tag, String body) throws Exception {
		MockServletContext servletContext = new MockServletContext();
		// Gives the page context a root web application context under the standard servlet-context
		// attribute.
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.setServletContext(servletContext);
		context.refresh();
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		MockPageContext pageContext = new MockPageContext(servletContext);
		tag.setPageContext(pageContext);
		tag.doStartTag();
		// Written between doStartTag and doEndTag, standing in for the tag's JSP body.
		pageContext.getOut().write(body);
		tag.doEndTag();
		// MockPageContext creates a MockHttpServletResponse when none is given, which is what
		// makes this cast hold.
		return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
	}

	private static <T extends S3NamePropertyTag> T named(T tag, String name) {
		tag.setName(name);
		return tag;
	}

	@Test
	public void writesTheModulesThePageDefinedWhereTheDecoratorIncludesThem() throws Exception {
		S3DecoratorTag decoratorTag = new S3DecoratorTag();
		decoratorTag.setName("modules");
		// The page is assembled from what each tag writes: the decorator choice plus the two
		// module definitions.
		String page = "<html><body>" + render(decoratorTag, "") + render(named(new S3ModuleDefineTag(), "title"), "T")
				+ render(named(new S3ModuleDefineTag(), "content"), "<p>C</p>") + "</body></html>";
		// Outside a decorator, the include tag writes its own markup back; that markup matches
		// what modules.html contains for SiteMesh to replace.
		assertEquals("<s3template:module:include name=\"title\" />", render(named(new S3ModuleIncludeTag(), "title"), ""));
		// "T" lands in the title slot and "<p>C</p>" in the content slot, and the defined modules
		// do not appear anywhere else.
		assertEquals("<html><head><title>T</title></head><body><p>C</p></body></html>", decorate(page));
	}
}
