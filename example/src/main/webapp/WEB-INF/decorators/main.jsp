<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="afw" uri="http://www.belbetro.com/tags/apollofw" %>
<!DOCTYPE html>
<html>
<head><title>apollofw example: <afw:moduleInclude name="title" /></title></head>
<body>
<h1><afw:moduleInclude name="title" /></h1>
<afw:moduleInclude name="content" />
</body>
</html>
