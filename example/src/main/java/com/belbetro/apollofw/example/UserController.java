/*
 * Maps one request path to each framework feature: login and form views, server-side form
 * validation, DataTables ordering, zTree and bootstrap-treeview data, i18n exceptions, custom
 * arguments, session counts, the current principal and a JMS echo. The validator, session DAO and
 * echo producer are shared by all requests. Most handlers build a response bean and return it.
 * echo sends an "id:text" message and waits for the reply that carries the same id.
 */
package com.belbetro.apollofw.example;

import com.belbetro.apollofw.core.exception.SystemException;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.jms.consumer.protobuf.listener.SimplePbMessageListener;
import com.belbetro.apollofw.jms.exception.JmsTimeoutException;
import com.belbetro.apollofw.jms.productor.protobuf.JmsRequestPbProductor;
import com.belbetro.apollofw.jms.util.JmsSessionIDGenerator;
import com.belbetro.apollofw.plugins.bootstraptreeview.web.response.BootstrapTreeviewNode;
import com.belbetro.apollofw.plugins.bootstraptreeview.web.response.BootstrapTreeviewResponse;
import com.belbetro.apollofw.plugins.datatables.web.request.DataTableRequest;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.controller.ValidationTagSupportController;
import com.belbetro.apollofw.plugins.jqvalidation.web.response.ValidationResult;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.AnnoRuleValidator;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.TagSupportValidator;
import com.belbetro.apollofw.plugins.ztree.web.response.ZTreeData;
import com.belbetro.apollofw.plugins.ztree.web.response.ZTreeResponse;
import com.belbetro.apollofw.security.common.Authenticatable;
import com.belbetro.apollofw.security.shiro.authz.exception.AuthzNoPermission;
import com.belbetro.apollofw.security.shiro.session.mgt.eis.ActiveSessionDAO;
import com.belbetro.apollofw.security.shiro.util.ShiroUtil;
import com.belbetro.apollofw.web.controller.BaseWebController;
import com.belbetro.apollofw.web.controller.annotation.WebController;
import com.belbetro.apollofw.web.request.argument.ArgJson;
import com.belbetro.apollofw.web.response.bean.JsonData;
import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;
import com.google.protobuf.StringValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The example's pages and calls, one for each part of the framework.
 */
@WebController
public class UserController extends BaseWebController implements ValidationTagSupportController {

	/**
	 * The empty body makes an anonymous subclass, which records UserForm as its superclass type
	 * argument where reflection can read it.
	 */
	private final TagSupportValidator<UserForm> userFormValidator = new AnnoRuleValidator<UserForm>("userForm") {
	};

	@Autowired
	private ActiveSessionDAO sessionDAO;

	@Autowired
	private JmsRequestPbProductor<StringValue, StringValue> echoProductor;

	@Override
	public TagSupportValidator<?> getTagSupportValidator(String formName) {
		// Any form name other than "userForm" gets null.
		return "userForm".equals(formName) ? userFormValidator : null;
	}

	/** The login page; FormAuthcFilter leaves a failed login's message in the request. */
	@RequestMapping("/login")
	public String login() {
		// A view name, not a response body.
		return "login";
	}

	@RequestMapping("/user/form")
	public String form() {
		return "user/form";
	}

	@RequestMapping("/user/save")
	public ValidationResult save(UserForm form) {
		List<ValidationMessage> errors = new ArrayList<ValidationMessage>();
		ValidationResult result = new ValidationResult();
		if (userFormValidator.validate(form, errors)) {
			result.setSuccessCount(1);
		} else {
			result.setFailureCount(1);
			result.setValidateMessages(errors);
		}
		return result;
	}

	@RequestMapping("/user/list")
	public JsonData<String> list(DataTableRequest request) {
		// Only "name" and "email" are mapped to table columns; the reply carries the order string
		// built from them, not user rows.
		Map<String, String> columns = new HashMap<String, String>();
		columns.put("name", "t.user_name");
		columns.put("email", "t.email");
		JsonData<String> data = new JsonData<String>();
		data.setData(request.getOrderString(columns));
		return data;
	}

	@RequestMapping("/user/tree")
	public ZTreeResponse<Long> tree(@RequestParam(defaultValue = "json") String format) {
		ZTreeResponse<Long> tree = new ZTreeResponse<Long>();
		tree.getData().add(zTreeNode(1L, 0L, "users"));
		tree.getData().add(zTreeNode(2L, 1L, "admin"));
		tree.getData().add(zTreeNode(3L, 1L, "guest"));
		if ("xml".equals(format)) {
			tree.setContentType(JsonXmlResponse.ContentType.REST_XML);
		}
		return tree;
	}

	private static ZTreeData<Long> zTreeNode(Long id, Long pId, String name) {
		ZTreeData<Long> node = new ZTreeData<Long>();
		node.setId(id);
		node.setPId(pId);
		node.setName(name);
		return node;
	}

	@RequestMapping("/user/treeview")
	public BootstrapTreeviewResponse treeview() {
		// A nested tree; the leaves keep null nodes, so no expander is drawn for them.
		BootstrapTreeviewNode root = treeviewNode("users");
		root.setNodes(Arrays.asList(treeviewNode("admin"), treeviewNode("guest")));
		BootstrapTreeviewResponse response = new BootstrapTreeviewResponse();
		response.getData().add(root);
		return response;
	}

	private static BootstrapTreeviewNode treeviewNode(String text) {
		BootstrapTreeviewNode node = new BootstrapTreeviewNode();
		node.setText(text);
		return node;
	}

	@RequestMapping("/user/fail")
	public JsonData<String> fail(@RequestParam String kind) throws Exception {
		// Always throws. With kind=authz and no user:delete permission, it throws an authorization
		// error; every other case, including authz with the permission, ends in a SystemException
		// whose cause carries the kind.
		if ("authz".equals(kind) && !SecurityUtils.getSubject().isPermitted("user:delete")) {
			throw new AuthzNoPermission(new I18nMsg("Example.NoPermission", "user:delete"));
		}
		throw new SystemException(new I18nMsg("Example.Failure", kind), new IllegalStateException(kind));
	}

	@RequestMapping("/user/args")
	public JsonData<Map<String, String>> args(ArgJson arg) {
		JsonData<Map<String, String>> data = new JsonData<Map<String, String>>();
		data.setData(arg.getData());
		return data;
	}

	@RequestMapping("/user/sessions")
	public JsonData<Integer> sessions(@RequestParam String userID) {
		JsonData<Integer> data = new JsonData<Integer>();
		// A count only; for example, userID=u001 gives the number of active sessions of admin.
		data.setData(sessionDAO.findAllSessionByUserID(userID).size());
		return data;
	}

	@RequestMapping("/api/me")
	public JsonData<Map<String, String>> me() {
		// Reads the principal of the current subject, which for this example is the ExampleUser
		// built at login.
		Authenticatable user = ShiroUtil.getAuthcInfo();
		Map<String, String> me = new HashMap<String, String>();
		me.put("userID", user.getUserID());
		me.put("userName", user.getUserName());
		JsonData<Map<String, String>> data = new JsonData<Map<String, String>>();
		data.setData(me);
		return data;
	}

	@RequestMapping("/user/echo")
	public JsonData<String> echo(@RequestParam String text) throws JmsTimeoutException {
		// Example: with id 42 and text hi, the message "42:hi" is sent, the reply is "42:HI", and
		// substring(3) leaves "HI". The listener is keyed by the same id that the consumers read
		// from before the colon.
		final String id = String.valueOf(JmsSessionIDGenerator.genSessionID());
		final JsonData<String> data = new JsonData<String>();
		// A one-element array, because the anonymous listener can only capture final locals yet
		// must record a timeout.
		final boolean[] timedOut = new boolean[1];
		echoProductor.sendAndWait(StringValue.of(id + ":" + text), new SimplePbMessageListener<StringValue>(id) {
			@Override
			public void incomeMessage(StringValue message) {
				data.setData(message.getValue().substring(id.length() + 1));
			}

			@Override
			public void timeout() {
				timedOut[0] = true;
			}
		});
		// Read once sendAndWait has returned; a timeout reported to the listener becomes a
		// JmsTimeoutException instead of an empty result.
		if (timedOut[0]) {
			throw new JmsTimeoutException();
		}
		return data;
	}
}
