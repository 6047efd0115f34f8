/*
 * Runs Spring MVC requests through MockMvc against TestController, on a context built from the
 * nested Config. Config registers the framework's JSON/XML return-value handler, argument-resolver
 * composite, controller-interceptor composite and exception-resolver composite. It also supplies
 * two ordered beans each of interceptor, exception resolver and argument resolver. Config declares
 * each order-2 bean before its order-1 partner, so the expected "[first, second]" trace, "early"
 * view and unprefixed "x" key follow getOrder rather than declaration order. Most expected strings
 * depend on the messages in messageSource.
 */
package com.belbetro.apollofw.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.jms.exception.JmsTimeoutException;
import com.belbetro.apollofw.plugins.bootstraptreeview.web.response.BootstrapTreeviewNode;
import com.belbetro.apollofw.jms.exception.JmsTimeoutException;
import com.belbetro.apollofw.plugins.bootstraptreeview.web.response.BootstrapTreeviewResponse;
import com.belbetro.apollofw.plugins.datatables.web.request.DataTableRequest;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.NotNull;
import com.belbetro.apollofw.plugins.jqvalidation.web.controller.ValidationTagSupportController;
import com.belbetro.apollofw.plugins.jqvalidation.web.response.ValidationResult;
import com.belbetro.apollofw.plugins.jqvalidation.web.tag.ValidationRuleToJavaScriptTag;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.AnnoRuleValidator;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.TagSupportValidator;
import com.belbetro.apollofw.plugins.ztree.web.response.ZTreeData;
import com.belbetro.apollofw.plugins.ztree.web.response.ZTreeResponse;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcShiroException;
import com.belbetro.apollofw.security.shiro.authz.exception.AuthzNoPermission;
import com.belbetro.apollofw.web.controller.BaseController;
import com.belbetro.apollofw.web.controller.BaseWebController;
import com.belbetro.apollofw.web.controller.annotation.WebController;
import com.belbetro.apollofw.web.handler.ExceptionResolver;
import com.belbetro.apollofw.web.handler.ExceptionResolverComposite;
import com.belbetro.apollofw.web.interceptor.BaseControllerInterceptor;
import com.belbetro.apollofw.web.interceptor.BaseControllerInterceptorComposite;
import com.belbetro.apollofw.web.request.argument.ArgJson;
import com.belbetro.apollofw.web.request.argument.ArgValue;
import com.belbetro.apollofw.web.request.argument.resolver.ArgValueResolver;
import com.belbetro.apollofw.web.request.argument.resolver.ArgValueResolverComposite;
import com.belbetro.apollofw.web.response.bean.JsonData;
import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;
import com.belbetro.apollofw.web.response.handler.JsonXmlResponseReturnValueHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.core.MethodParameter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.stereotype.Controller;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.util.NestedServletException;

/**
 * Spring MVC with the framework's return-value handler, composites and exception resolver registered.
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration(classes = WebMvcTest.Config.class)
public class WebMvcTest {

	/**
	 * The context built from Config; the tests also read beans and the servlet context from it.
	 */
	@Autowired
	private WebApplicationContext wac;

	private MockMvc mvc;

	@Before
	public void setUp() {
		// Rebuilt before each test, so every test starts from a fresh MockMvc over the same
		// singleton beans.
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	@Test
	public void writesJsonAndXmlAndResolvesValidationMessages() throws Exception {
		// No message was set on the JsonData, so retMsg is written as null; the same controller
		// method switches to XML output when it sets REST_XML.
		mvc.perform(get("/json")).andExpect(content().contentType("application/json;charset=UTF-8"))
				.andExpect(content().string("{\"retMsg\":null,\"data\":\"hi\"}"));
		mvc.perform(get("/json").param("type", "xml")).andExpect(content().contentType("application/xml;charset=UTF-8"))
				.andExpect(content().string("<JsonData><retMsg/><data>hi</data></JsonData>"));
		// I18nMsg("test.min", 3) resolves through "at least {0}" to "at least 3";
		// MockHttpServletRequest defaults to Locale.ENGLISH, which matches the locale the messages
		// were added under.
		mvc.perform(get("/validate")).andExpect(content().string("{\"retMsg\":null,\"successCount\":0,\"failureCount\":1,"
				+ "\"validateMessages\":[{\"message\":\"at least 3\",\"element\":\"name\",\"type\":\"WARN\"}]}"));
	}

	@Test
	public void answersErrorsWithStatusAndLocalizedMessage() throws Exception {
		// The X-Requested-With header marks the request as ajax, so even the String-returning
		// /page answers with JSON; AuthcShiroException carries no message of its own, and the body
		// shows the AUTHC_UNKNOW_ERROR text with status 401.
		mvc.perform(get("/page").param("kind", "authc").header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(status().isUnauthorized()).andExpect(content().string("{\"retMsg\":\"login failed\"}"));
		// /fail returns JsonData, so the error body is JSON without the ajax header; the
		// exception's I18nMsg with argument "x" becomes "no right to x", with status 403.
		mvc.perform(get("/fail").param("kind", "authz"))
				.andExpect(status().isForbidden()).andExpect(content().string("{\"retMsg\":\"no right to x\"}"));
		// JmsTimeoutException is answered with the JMS_TIME_OUT text "no reply" and status 500.
		mvc.perform(get("/fail").param("kind", "timeout"))
				.andExpect(status().isInternalServerError()).andExpect(content().string("{\"retMsg\":\"no reply\"}"));
		// An IllegalStateException has no message mapping here, so the SYSTME_ERROR text "system
		// error" is expected.
		mvc.perform(get("/fail").param("kind", "other"))
				.andExpect(status().isInternalServerError()).andExpect(content().string("{\"retMsg\":\"system error\"}"));
		// Not ajax and not a JsonXmlResponse method: the mapped view, or the first ExceptionResolver that answers.
		mvc.perform(get("/page").param("kind", "other")).andExpect(view().name("error"));
		// earlyResolver and lateResolver both return a view for IllegalArgumentException; order 1
		// wins, so "early" is expected rather than "late". The IllegalStateException case above is
		// answered by neither and gets the composite's default "error" view.
		mvc.perform(get("/page").param("kind", "illegal")).andExpect(view().name("early"));
	}

	@Test
	public void runsControllerInterceptorsInOrderUntilOneRefuses() throws Exception {
		MvcResult result = mvc.perform(get("/json")).andExpect(status().isOk()).andReturn();
		HttpServletRequest request = result.getRequest();
		// The first interceptor to run creates the shared trace list and each one appends its
		// name; "first" comes before "second" because of getOrder.
		assertEquals("[first, second]", request.getAttribute("trace").toString());
		// The interceptor composite exposes the handling controller and its HandlerMethod as
		// request attributes; the validation-tag test relies on the controller attribute.
		assertSame(wac.getBean(TestController.class), request.getAttribute(BaseController.REQUEST_KEY_CURRENT_CONTROLLER));
		assertTrue(request.getAttribute(BaseController.REQUEST_KEY_CURRENT_HANDLER_METHOD) instanceof HandlerMethod);

		// secondInterceptor refuses when the block parameter is present at all (an empty value is
		// still non-null), so the controller never runs and the body stays empty.
		mvc.perform(get("/json").param("block", "")).andExpect(content().string(""));
		// PlainController is not a BaseController; the IllegalStateException raised for it reaches
		// MockMvc wrapped in NestedServletException.
		try {
			mvc.perform(get("/plain"));
			// Reached only if the request completed without the expected refusal.
			throw new AssertionError("a controller that is not a BaseController must be refused");
		} catch (NestedServletException ex) {
			assertTrue(ex.getCause() instanceof IllegalStateException);
		}
	}

	@Test
	public void resolvesArgumentWithFirstSupportingResolver() throws Exception {
		// Both argument resolvers support ArgJson; the order-1 one, with an empty prefix, runs, so
		// the key is "x" and not "later-x".
		mvc.perform(get("/arg").param("x", "1")).andExpect(content().string("{\"retMsg\":null,\"data\":{\"x\":\"1\"}}"));
	}

	@Test
	public void validationTagWritesRulesOfTheCurrentController() throws Exception {
		// This request still carries the current-controller attribute, which is how the tag finds
		// TestController's validator.
		MvcResult result = mvc.perform(get("/json")).andReturn();
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockPageContext pageContext = new MockPageContext(wac.getServletContext(), result.getRequest(), response);
		ValidationRuleToJavaScriptTag tag = new ValidationRuleToJavaScriptTag();
		tag.setPageContext(pageContext);
		// "form" is the only name for which getTagSupportValidator returns a validator.
		tag.setValidationName("form");
		// Used both as the JavaScript variable name and as the key under window.JQValidation in
		// the expected output.
		tag.setJsVarName("v");
		tag.setUseWindow(true);
		tag.setWithJsTag(true);
		tag.doStartTag();
		tag.doEndTag();
		// Form's @NotNull and @MinLength(min = 2) on name come out as required : true and
		// minlength:2.
		assertEquals("<script type=\"text/javascript\">\nwindow.JQValidation = window.JQValidation || {};\n"
				+ "var v = window.JQValidation[\"v\"] =  {\nrules : {\n    name : {\n        required : true,\n"
				+ "        minlength:2\n    }\n}\n\n};\n</script>\n", response.getContentAsString());

		// The same (pooled) tag on a page with no controller writes nothing.
		MockHttpServletResponse other = new MockHttpServletResponse();
		// A new request has no current-controller attribute, so the tag has no validator to look
		// up.
		tag.setPageContext(new MockPageContext(wac.getServletContext(), new MockHttpServletRequest(wac.getServletContext()), other));
		tag.doStartTag();
		tag.doEndTag();
		assertEquals("", other.getContentAsString());
	}

	@Test
	public void bindsDataTablesRequestIntoOrderBy() throws Exception {
		// order[0] picks column 2, "email", mapped to "t.email", and "DESC" is written as "desc".
		// order[1] picks "secret", which has no mapping and is dropped. order[2] picks "name", and
		// its unrecognized "sideways" direction is written as "asc".
		mvc.perform(get("/list").param("draw", "1").param("start", "0").param("length", "10")
				.param("columns[0][data]", "name").param("columns[1][data]", "secret").param("columns[2][data]", "email")
				.param("order[0][column]", "2").param("order[0][dir]", "DESC")
				.param("order[1][column]", "1").param("order[1][dir]", "asc")
				.param("order[2][column]", "0").param("order[2][dir]", "sideways"))
				.andExpect(content().string("{\"retMsg\":null,\"data\":\"t.email desc,t.name asc\"}"));
	}

	@Test
	public void writesTreesWithTheirNodes() throws Exception {
		// A ZTreeData node is written flat with id, name and pId; the parent link is the pId value
		// 0.
		mvc.perform(get("/tree")).andExpect(content().string("{\"retMsg\":null,\"data\":[{\"id\":1,\"name\":\"root\",\"pId\":0}]}"));
		// Children are nested under "nodes"; the leaf's unset nodes is written as null rather than
		// omitted.
		mvc.perform(get("/treeview")).andExpect(content().string(
				"{\"retMsg\":null,\"data\":[{\"text\":\"root\",\"nodes\":[{\"text\":\"leaf\",\"nodes\":null}]}]}"));
	}

	/**
	 * The annotations on name are the rules the validator turns into the script the tag writes.
	 */
	public static class Form implements ValidationBean {
		@NotNull
		@MinLength(min = 2)
		String name;
	}

	/**
	 * Extends BaseWebController so that the interceptor composite accepts it; also serves
	 * validators to the validation tag.
	 */
	@WebController
	public static class TestController extends BaseWebController implements ValidationTagSupportController {

		/**
		 * The empty anonymous body makes a subclass whose generic superclass records Form, where
		 * reflection can read the type argument.
		 */
		private final TagSupportValidator<Form> validator = new AnnoRuleValidator<Form>("form") {
		};

		@Override
		public TagSupportValidator<?> getTagSupportValidator(String formName) {
			// Any other form name gets null.
			return "form".equals(formName) ? validator : null;
		}

		@RequestMapping("/json")
		public JsonData<String> json(@RequestParam(required = false) String type) {
			JsonData<String> data = new JsonData<String>();
			data.setData("hi");
			if ("xml".equals(type)) {
				data.setContentType(JsonXmlResponse.ContentType.REST_XML);
			}
			return data;
		}

		@RequestMapping("/validate")
		public ValidationResult validate() {
			ValidationResult result = new ValidationResult();
			// failureCount is set by hand; successCount stays at 0 in the expected output.
			result.setFailureCount(1);
			result.addValidateMessage(new ValidationMessage(new I18nMsg("test.min", 3), "name"));
			return result;
		}

		@RequestMapping("/fail")
		public JsonData<String> fail(@RequestParam String kind) throws Exception {
			page(kind);
			return null;
		}

		@RequestMapping("/page")
		public String page(@RequestParam String kind) throws Exception {
			if ("authc".equals(kind)) {
				throw new AuthcShiroException();
			} else if ("authz".equals(kind)) {
				throw new AuthzNoPermission(new I18nMsg("test.noRight", "x"));
			} else if ("timeout".equals(kind)) {
				throw new JmsTimeoutException();
			} else if ("illegal".equals(kind)) {
				throw new IllegalArgumentException(kind);
			}
			throw new IllegalStateException(kind);
		}

		@RequestMapping("/arg")
		public JsonData<Map<String, String>> arg(ArgJson arg) {
			JsonData<Map<String, String>> data = new JsonData<Map<String, String>>();
			data.setData(arg.getData());
			return data;
		}

		@RequestMapping("/list")
		public JsonData<String> list(DataTableRequest request) {
			Map<String, String> columns = new HashMap<String, String>();
			columns.put("name", "t.name");
			columns.put("email", "t.email");
			JsonData<String> data = new JsonData<String>();
			data.setData(request.getOrderString(columns));
			return data;
		}

		@RequestMapping("/tree")
		public ZTreeResponse<Integer> tree() {
			ZTreeData<Integer> node = new ZTreeData<Integer>();
			node.setId(1);
			node.setPId(0);
			node.setName("root");
			ZTreeResponse<Integer> tree = new ZTreeResponse<Integer>();
			tree.getData().add(node);
			return tree;
		}

		@RequestMapping("/treeview")
		public BootstrapTreeviewResponse treeview() {
			BootstrapTreeviewNode leaf = new BootstrapTreeviewNode();
			leaf.setText("leaf");
			BootstrapTreeviewNode root = new BootstrapTreeviewNode();
			root.setText("root");
			root.setNodes(Collections.singletonList(leaf));
			BootstrapTreeviewResponse response = new BootstrapTreeviewResponse();
			response.getData().add(root);
			return response;
		}
	}

	/**
	 * Has no BaseController superclass, so the interceptor composite refuses it.
	 */
	@Controller
	public static class PlainController {
		@RequestMapping("/plain")
		public String plain() {
			return "plain";
		}
	}

	/** Records its name in the request; refuses when the request has a block parameter. */
	static BaseControllerInterceptor interceptor(final String name, final int order) {
		return new BaseControllerInterceptor() {
			@Override
			public int getOrder() {
				return order;
			}

			@Override
			@SuppressWarnings("unchecked")
			public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
					BaseController handler, HandlerMethod handlerMethod) {
				// One list per request, shared by every interceptor that runs on it.
				List<String> trace = (List<String>) request.getAttribute("trace");
				if (trace == null) {
					trace = new ArrayList<String>();
					request.setAttribute("trace", trace);
				}
				trace.add(name);
				// Only the order-2 instance can refuse, and it appends its name before refusing,
				// so the trace still shows both.
				return !(order == 2 && request.getParameter("block") != null);
			}
		};
	}

	/**
	 * Answers only IllegalArgumentException with the given view; for anything else it returns
	 * null, and the tests expect the composite's default view or message.
	 */
	static ExceptionResolver exceptionResolver(final String view, final int order) {
		return new ExceptionResolver() {
			@Override
			public int getOrder() {
				return order;
			}

			@Override
			public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response,
					BaseController action, Exception ex, boolean isAjax) {
				return ex instanceof IllegalArgumentException ? new ModelAndView(view) : null;
			}
		};
	}

	/**
	 * Both instances support ArgJson, so only their order decides which runs; the prefix shows
	 * which one did.
	 */
	static ArgValueResolver argResolver(final String prefix, final int order) {
		return new ArgValueResolver() {
			@Override
			public int getOrder() {
				return order;
			}

			@Override
			public boolean supportsParameter(MethodParameter parameter) {
				return ArgJson.class.equals(parameter.getParameterType());
			}

			@Override
			public ArgValue resolveArgument(ModelAndViewContainer mavContainer, NativeWebRequest webRequest) {
				ArgJson arg = new ArgJson();
				// The value comes straight from the "x" request parameter and is null if it is
				// absent.
				arg.getData().put(prefix + "x", webRequest.getParameter("x"));
				return arg;
			}
		};
	}

	@Configuration
	@EnableWebMvc
	static class Config implements WebMvcConfigurer {

		@Bean
		public TestController testController() {
			return new TestController();
		}

		@Bean
		public PlainController plainController() {
			return new PlainController();
		}

		/**
		 * The messages are added only for English, the default locale of the mock requests; the
		 * MsgCodeRegistry codes supply the texts for exceptions that carry no message of their
		 * own.
		 */
		@Bean
		public StaticMessageSource messageSource() {
			StaticMessageSource messageSource = new StaticMessageSource();
			messageSource.addMessage("test.min", Locale.ENGLISH, "at least {0}");
			messageSource.addMessage("test.noRight", Locale.ENGLISH, "no right to {0}");
			messageSource.addMessage(MsgCodeRegistry.AUTHC_UNKNOW_ERROR.getCode(), Locale.ENGLISH, "login failed");
			messageSource.addMessage(MsgCodeRegistry.SYSTME_ERROR.getCode(), Locale.ENGLISH, "system error");
			messageSource.addMessage(MsgCodeRegistry.JMS_TIME_OUT.getCode(), Locale.ENGLISH, "no reply");
			return messageSource;
		}

		/**
		 * Declared before firstInterceptor; the expected trace still puts "first" first.
		 */
		@Bean
		public BaseControllerInterceptor secondInterceptor() {
			return interceptor("second", 2);
		}

		@Bean
		public BaseControllerInterceptor firstInterceptor() {
			return interceptor("first", 1);
		}

		@Bean
		public ExceptionResolver lateResolver() {
			return exceptionResolver("late", 2);
		}

		@Bean
		public ExceptionResolver earlyResolver() {
			return exceptionResolver("early", 1);
		}

		@Bean
		public ArgValueResolver laterArgResolver() {
			return WebMvcTest.argResolver("later-", 2);
		}

		@Bean
		public ArgValueResolver firstArgResolver() {
			return WebMvcTest.argResolver("", 1);
		}

		/**
		 * Built with no members; the tests expect it to use the ArgValueResolver beans above, in
		 * getOrder order.
		 */
		@Bean
		public ArgValueResolverComposite argValueResolverComposite() {
			return new ArgValueResolverComposite();
		}

		@Bean
		public BaseControllerInterceptorComposite interceptorComposite() {
			return new BaseControllerInterceptorComposite();
		}

		@Bean
		public JsonXmlResponseReturnValueHandler returnValueHandler() {
			return new JsonXmlResponseReturnValueHandler();
		}

		@Bean
		public ExceptionResolverComposite exceptionResolverComposite() {
			ExceptionResolverComposite resolver = new ExceptionResolverComposite();
			// The view used for a non-ajax request to a method that does not return a
			// JsonXmlResponse when no ExceptionResolver answers.
			resolver.setDefaultErrorView("error");
			return resolver;
		}

		@Override
		public void addArgumentResolvers(List<HandlerMethodArgumentResolver> resolvers) {
			// Calling a @Bean method inside a @Configuration class returns the container's
			// singleton, so the registered resolver is the same bean the context manages.
			resolvers.add(argValueResolverComposite());
		}

		@Override
		public void addReturnValueHandlers(List<HandlerMethodReturnValueHandler> handlers) {
			handlers.add(returnValueHandler());
		}

		@Override
		public void addInterceptors(InterceptorRegistry registry) {
			registry.addInterceptor(interceptorComposite());
		}

		@Override
		public void configureHandlerExceptionResolvers(List<HandlerExceptionResolver> resolvers) {
			resolvers.add(exceptionResolverComposite());
		}
	}
}
