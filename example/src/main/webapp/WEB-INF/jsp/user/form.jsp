<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="afw" uri="http://www.belbetro.com/tags/apollofw" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<afw:decorator name="main" />
<afw:moduleDefine name="title">User form</afw:moduleDefine>
<afw:moduleDefine name="content">
<afw:authcSet var="me" />
<p>Logged in as <c:out value="${me.userName}" /></p>
<form id="userForm" method="post" action="/user/save">
	<input name="name" placeholder="user name" />
	<input name="email" placeholder="email" />
	<input name="mobile" placeholder="mobile" />
	<input name="age" placeholder="age" />
	<button type="submit">Save</button>
</form>
<afw:validationRule validationName="userForm" jsVarName="userFormRules" withJsTag="true" />
</afw:moduleDefine>
