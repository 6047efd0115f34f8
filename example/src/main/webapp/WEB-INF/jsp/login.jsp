<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="afw" uri="http://www.belbetro.com/tags/apollofw" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<afw:moduleDefine name="title">Login</afw:moduleDefine>
<afw:moduleDefine name="content">
<% if (request.getAttribute("authcExI18nMsg") != null) { %>
<p class="error"><spring:message code="${authcExI18nMsg.code}" arguments="${authcExI18nMsg.param}" /></p>
<% } %>
<form method="post" action="/login">
	<input name="username" placeholder="username" />
	<input name="password" type="password" placeholder="password" />
	<button type="submit">Log in</button>
</form>
</afw:moduleDefine>
