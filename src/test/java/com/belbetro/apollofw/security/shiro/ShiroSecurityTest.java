/*
 * These tests wire a real ExpandWebSecurityManager with an AuthServiceRealm backed by
 * TestAuthService, an ActiveSessionDAO and an in-memory cache, then pass mock servlet requests
 * through FormAuthcFilter or BasicHttpAuthcFilter. Each filter() call builds a new web subject and
 * binds it and the manager to the thread, so SecurityUtils.getSubject() in an assertion sees the
 * subject of the last filtered request. Outcomes are read from request attributes, the response
 * status and redirect, and whether the mock chain was called. tearDown unbinds the thread state
 * after each test.
 */
package com.belbetro.apollofw.security.shiro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belbetro.apollofw.core.constants.MsgCodeRegistry;
import com.belbetro.apollofw.core.i18n.I18nMsg;
import com.belbetro.apollofw.security.common.SecurityUtil;
import com.belbetro.apollofw.security.shiro.authc.AuthcInfo;
import com.belbetro.apollofw.security.shiro.authc.exception.AuthcAccountException;
import com.belbetro.apollofw.security.shiro.authc.token.AuthcToken;
import com.belbetro.apollofw.security.shiro.authz.AuthzInfo;
import com.belbetro.apollofw.security.shiro.filter.BasicHttpAuthcFilter;
import com.belbetro.apollofw.security.shiro.filter.FormAuthcFilter;
import com.belbetro.apollofw.security.shiro.filter.handler.RetryLimitCacheHandler;
import com.belbetro.apollofw.security.shiro.mgt.ExpandWebSecurityManager;
import com.belbetro.apollofw.security.shiro.realm.AuthService;
import com.belbetro.apollofw.security.shiro.realm.AuthServiceRealm;
import com.belbetro.apollofw.security.shiro.session.mgt.ExpandWebSessionManager;
import com.belbetro.apollofw.security.shiro.session.mgt.eis.ActiveSessionDAO;
import com.belbetro.apollofw.security.shiro.util.ShiroUtil;
import com.belbetro.apollofw.security.shiro.web.tag.AuthcSetTag;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.cache.MemoryConstrainedCacheManager;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.apache.shiro.web.servlet.AdviceFilter;
import org.apache.shiro.web.subject.WebSubject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The login filters and helpers on a real security manager with AuthServiceRealm.
 */
public class ShiroSecurityTest {

	private ExpandWebSecurityManager securityManager;
	private ActiveSessionDAO sessionDAO;
	private FormAuthcFilter formFilter;
	private MockHttpServletResponse response;
	private MockFilterChain chain;

	@Before
	public void setUp() throws Exception {
		AuthServiceRealm realm = new AuthServiceRealm();
		// Injected by reflection into the realm's field named authService.
		ReflectionTestUtils.setField(realm, "authService", new TestAuthService());
		sessionDAO = new ActiveSessionDAO();
		ExpandWebSessionManager sessionManager = new ExpandWebSessionManager();
		sessionManager.setSessionDAO(sessionDAO);
		// A single cache manager is shared by the security manager and the retry-limit handler, so
		// wrong-password counts live in the same in-memory cache.
		MemoryConstrainedCacheManager cacheManager = new MemoryConstrainedCacheManager();
		securityManager = new ExpandWebSecurityManager();
		securityManager.setRealm(realm);
		securityManager.setSessionManager(sessionManager);
		securityManager.setCacheManager(cacheManager);

		RetryLimitCacheHandler retryLimit = new RetryLimitCacheHandler();
		retryLimit.setCacheManager(cacheManager);
		// With 2, after two wrong passwords for a user, the next attempt is refused even with the
		// right password.
		retryLimit.setMaxCount(2);
		// Called after the cache manager and the count are set.
		retryLimit.afterPropertiesSet();
		formFilter = new FormAuthcFilter();
		formFilter.setLoginUrl("/login");
		formFilter.setLoginHandler(retryLimit);
		formFilter.processPathConfig("/**", null);
	}

	@After
	public void tearDown() {
		// Clears the manager and subject bound by filter(), so the next test starts with nothing
		// on the thread.
		ThreadContext.remove();
	}

	private Subject filter(AdviceFilter filter, MockHttpServletRequest request) throws Exception {
		// Shiro matches paths on the servlet path.
		request.setServletPath(request.getRequestURI());
		response = new MockHttpServletResponse();
		chain = new MockFilterChain();
		// A new subject per call with no session carried over is why alice's two logins give two
		// separate sessions.
		Subject subject = new WebSubject.Builder(securityManager, request, response).buildWebSubject();
		// Binding lets SecurityUtils.getSubject(), in the test and during filtering, find this
		// subject.
		ThreadContext.bind(securityManager);
		ThreadContext.bind(subject);
		// chain.getRequest() is non-null afterwards only if the filter passed the request on.
		filter.doFilter(request, response, chain);
		return subject;
	}

	private MockHttpServletRequest login(String username, String password) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/login");
		request.addParameter("username", username);
		request.addParameter("password", password);
		// A POST to the login URL "/login" is taken as a login submission with the username and
		// password parameters.
		filter(formFilter, request);
		return request;
	}

	/**
	 * Null when the request carries no failure.
	 */
	private I18nMsg failureOf(MockHttpServletRequest request) {
		return (I18nMsg) request.getAttribute(FormAuthcFilter.DEFAULT_AUTHC_ERROR_I18N_MSG);
	}

	@Test
	public void formLoginLogsInOrLeavesTheFailureInTheRequest() throws Exception {
		MockHttpServletRequest request = login("alice", "wrong");
		// A failed login continues down the chain instead of redirecting.
		assertNotNull("a failure goes on to the login page", chain.getRequest());
		assertTrue(request.getAttribute("shiroLoginFailure") instanceof AuthenticationException);
		// alice exists but her password is checked outside the service, and that mismatch is
		// reported as AUTHC_UNKNOW_ERROR.
		assertEquals(MsgCodeRegistry.AUTHC_UNKNOW_ERROR.getCode(), failureOf(request).getCode());
		AuthcToken token = (AuthcToken) request.getAttribute(FormAuthcFilter.DEFAULT_AUTHC_TOKEN_KEY);
		// "localhost" matches the mock request's default remote host.
		assertEquals("alice@localhost", token.getUsername() + "@" + token.getHost());
		assertFalse(token.isRememberMe());
		assertFalse(SecurityUtils.getSubject().isAuthenticated());

		request = login("nobody", "x");
		assertEquals(MsgCodeRegistry.AUTHC_ACCOUNT_NOT_EXISTS.getCode(), failureOf(request).getCode());
		// The username is carried as the message parameter.
		assertArrayEquals(new Object[] { "nobody" }, failureOf(request).getParam());

		login("alice", "pw1");
		// A successful login redirects to "/" and does not call the chain.
		assertNull("a login redirects", chain.getRequest());
		assertEquals("/", response.getRedirectedUrl());
		assertTrue(SecurityUtils.getSubject().isAuthenticated());
		// The token records which filter class created it.
		assertSame(FormAuthcFilter.class, ShiroUtil.getAuthcInfo().getAuthcToken().getFilterClass());

		// A new unauthenticated subject asking for a protected page via XMLHttpRequest gets 401,
		// with no redirect and no chain call.
		MockHttpServletRequest ajax = new MockHttpServletRequest("GET", "/user/list");
		ajax.addHeader("X-Requested-With", "XMLHttpRequest");
		filter(formFilter, ajax);
		assertEquals(401, response.getStatus());
		assertNull(chain.getRequest());
	}

	@Test
	public void retryLimitRefusesAfterWrongPasswordsAndForgetsThemAfterAGoodLogin() throws Exception {
		// Two wrong passwords reach the limit of 2, so the third attempt with "pw1" is refused
		// with AUTHC_PASSWORD_RETRY_LIMIT.
		login("alice", "wrong");
		login("alice", "wrong");
		MockHttpServletRequest request = login("alice", "pw1");
		assertEquals(MsgCodeRegistry.AUTHC_PASSWORD_RETRY_LIMIT.getCode(), failureOf(request).getCode());
		assertFalse(SecurityUtils.getSubject().isAuthenticated());

		// bob's wrong passwords are found by the AuthService itself.
		assertEquals(MsgCodeRegistry.AUTHC_PASSWORD_INVALID.getCode(), failureOf(login("bob", "wrong")).getCode());
		// The sequence wrong, good, wrong, good ends logged in, so the good login reset the count.
		// Without a reset, two wrongs would reach the limit and refuse the last attempt.
		login("bob", "pw2");
		login("bob", "wrong");
		login("bob", "pw2");
		assertTrue(SecurityUtils.getSubject().isAuthenticated());
	}

	@Test
	public void basicLoginMarksTheTokenWithItsFilter() throws Exception {
		BasicHttpAuthcFilter basicFilter = new BasicHttpAuthcFilter();
		basicFilter.processPathConfig("/**", null);
		// Without an Authorization header, the basic filter answers 401 and stops.
		filter(basicFilter, new MockHttpServletRequest("GET", "/api/me"));
		assertEquals(401, response.getStatus());
		assertNull(chain.getRequest());

		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/api/me");
		// The header carries "alice:pw1" in Base64, which is the Basic scheme's user:password
		// form.
		request.addHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("alice:pw1".getBytes(StandardCharsets.UTF_8)));
		filter(basicFilter, request);
		assertNotNull(chain.getRequest());
		assertSame(BasicHttpAuthcFilter.class, ShiroUtil.getAuthcInfo().getAuthcToken().getFilterClass());
	}

	@Test
	public void realmGivesTheRolesAndPermissionsOfTheAuthService() throws Exception {
		login("alice", "pw1");
		Subject subject = SecurityUtils.getSubject();
		// alice gets "admin", every user gets only "user:edit", so "user:delete" is denied.
		assertTrue(subject.hasRole("admin"));
		assertTrue(subject.isPermitted("user:edit"));
		assertFalse(subject.isPermitted("user:delete"));
		// After bob's login the thread's subject is bob, whose role is "guest".
		login("bob", "pw2");
		assertFalse(SecurityUtils.getSubject().hasRole("admin"));
	}

	@Test
	public void helpersAndTagGiveTheLoggedInUser() throws Exception {
		login("bob", "pw2");
		AuthcInfo user = ShiroUtil.getAuthcInfo();
		assertEquals("u2", user.getUserID());
		// Both helpers return the same AuthcInfo instance.
		assertSame(user, SecurityUtil.getAuthentication());

		MockPageContext pageContext = new MockPageContext();
		AuthcSetTag tag = new AuthcSetTag();
		tag.setPageContext(pageContext);
		tag.setVar("me");
		// Page scope would clear an EL variable, and the mock page context has no EL context.
		tag.setScope("request");
		tag.doStartTag();
		tag.doEndTag();
		assertSame(user, pageContext.getRequest().getAttribute("me"));

		// A container reuses one tag instance for later requests of other users.
		login("alice", "pw1");
		tag.doStartTag();
		tag.doEndTag();
		// The second run reflects alice, so a reused tag picks up the current user on each
		// doStartTag.
		assertEquals("alice", ((AuthcInfo) pageContext.getRequest().getAttribute("me")).getUserName());
	}

	@Test
	public void findsAndClearsTheSessionsOfAUser() throws Exception {
		login("alice", "pw1");
		login("bob", "pw2");
		// bob's session id is read now, before alice's next login rebinds the thread subject.
		Serializable bobSession = SecurityUtils.getSubject().getSession().getId();
		login("alice", "pw1");
		// Each of alice's two logins made its own session. "u3" has none and gives an empty
		// collection, not null.
		assertEquals(2, sessionDAO.findAllSessionByUserID("u1").size());
		assertEquals(bobSession, sessionDAO.findSessionByUserID("u2").getId());
		assertEquals(0, sessionDAO.findAllSessionByUserID("u3").size());

		// Clearing bob's session leaves alice's two untouched.
		sessionDAO.clearSession(bobSession);
		assertNull(sessionDAO.findSessionByUserID("u2"));
		assertEquals(2, sessionDAO.findAllSessionByUserID("u1").size());
	}

	/** alice's password is checked by the realm, bob's by the service. */
	static class TestAuthService implements AuthService {
		@Override
		public AuthcInfo doGetAuthenticationInfo(AuthcToken token) {
			String name = token.getUsername();
			if ("alice".equals(name)) {
				return new User("u1", name, "pw1");
			} else if ("bob".equals(name) && !"pw2".equals(new String(token.getPassword()))) {
				throw new AuthcAccountException(AuthcAccountException.ExType.PASSWORD_INVALID, name);
			} else if ("bob".equals(name)) {
				return new User("u2", name, "pw2");
			}
			throw new AuthcAccountException(AuthcAccountException.ExType.ACCOUNT_NOT_EXSITS, name);
		}

		@Override
		public AuthzInfo doGetAuthorizationInfo(AuthcInfo authcInfo) {
			AuthzInfo authzInfo = new AuthzInfo();
			// The role depends on the name, and every user gets "user:edit".
			authzInfo.addRole("alice".equals(authcInfo.getUserName()) ? "admin" : "guest");
			authzInfo.addStringPermission("user:edit");
			return authzInfo;
		}
	}

	@SuppressWarnings("serial")
	static class User implements AuthcInfo {
		private final String userID;
		private final String userName;
		private final String password;
		/**
		 * The only mutable field; the tests read the token back through ShiroUtil.getAuthcInfo().
		 */
		private AuthcToken authcToken;

		User(String userID, String userName, String password) {
			this.userID = userID;
			this.userName = userName;
			this.password = password;
		}

		public String getUserID() {
			return userID;
		}

		public String getUserName() {
			return userName;
		}

		/**
		 * Returned as plain text, which the realm compares with the submitted password for alice.
		 */
		public Object getCredentials() {
			return password;
		}

		/**
		 * Never expired or locked, so only the password decides a login.
		 */
		public boolean isExpiredCredentials() {
			return false;
		}

		public boolean isLocked() {
			return false;
		}

		public Locale getLocale() {
			return Locale.ENGLISH;
		}

		public AuthcToken getAuthcToken() {
			return authcToken;
		}

		public void setAuthcToken(AuthcToken authcToken) {
			this.authcToken = authcToken;
		}
	}
}
