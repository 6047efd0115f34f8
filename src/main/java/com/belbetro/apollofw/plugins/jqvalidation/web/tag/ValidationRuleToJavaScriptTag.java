/*
 * Writes a page's client-side validation rules as JavaScript. At tag start it reads the current
 * controller from a request attribute and, when that controller implements
 * ValidationTagSupportController, asks it for the validator registered under validationName. At
 * tag end it writes that validator's toJavaScript() output as an object literal assigned to a
 * variable. The output is optionally wrapped in a script element and mirrored onto
 * window.JQValidation. The validator field carries state from the start to the end of one tag use.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.tag;

import com.belbetro.apollofw.plugins.jqvalidation.web.controller.ValidationTagSupportController;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.TagSupportValidator;
import com.belbetro.apollofw.web.controller.BaseController;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;

import org.springframework.web.servlet.tags.RequestContextAwareTag;

/**
 * 在页面输出JavaScript校验规则.
 * <p>本标签从实现{@link ValidationTagSupportController}的当前控制器中获取对应的{@link TagSupportValidator}
 */
public class ValidationRuleToJavaScriptTag extends RequestContextAwareTag {
    private String validationName;
    
    private String jsVarName;
    
    private boolean useWindow;
    
    private boolean withJsTag;
    
    private TagSupportValidator<?> validator;
    
    private static final long serialVersionUID = -1799871626156704228L;

    @Override
    protected int doStartTagInternal() throws Exception {
        ServletRequest request = pageContext.getRequest();
        Object controller = request.getAttribute(BaseController.REQUEST_KEY_CURRENT_CONTROLLER);
        // Cleared first so a pooled tag instance never writes a validator left over from an
        // earlier use.
        validator = null;
        if(controller != null && controller instanceof ValidationTagSupportController){
            validator =  ((ValidationTagSupportController) controller)
                .getTagSupportValidator(getValidationName());
        }
        // The tag body is still rendered into the page; doStartTagInternal writes nothing itself.
        return EVAL_BODY_INCLUDE;
    }
    
    @Override
    public int doEndTag() throws JspException {
        // With no matching controller or validator nothing is written, and the page continues.
        if(validator != null){
            try {
                if(isWithJsTag()){
                    pageContext.getOut().write("<script type=\"text/javascript\">\n");
                }
                if(isUseWindow()){
                    pageContext.getOut().write("window.JQValidation = window.JQValidation || {};\n");
                }
                // jsVarName is inserted verbatim, so it must be a valid JavaScript identifier.
                // With useWindow set and the name "userRules", the line reads var userRules =
                // window.JQValidation["userRules"] =  { .
                pageContext.getOut().write("var "+getJsVarName()+" = ");
                if(isUseWindow()){
                    pageContext.getOut().write("window.JQValidation[\""+getJsVarName()+"\"] = ");
                }
                pageContext.getOut().write(" {\n");
                pageContext.getOut().write(validator.toJavaScript());
                pageContext.getOut().write("\n};\n");
                if(isWithJsTag()){
                    pageContext.getOut().write("</script>\n");
                }
            } catch (IOException ex) {
                // Write failures become a JspTagException that keeps the original cause.
                throw new JspTagException(ex.getMessage(), ex);
            }
        }
        return EVAL_PAGE;
    }

    public final String getValidationName() {
        return validationName;
    }

    public final void setValidationName(String validationName) {
        this.validationName = validationName;
    }

    public final String getJsVarName() {
        return jsVarName;
    }

    public final void setJsVarName(String jsVarName) {
        this.jsVarName = jsVarName;
    }

    public final boolean isUseWindow() {
        return useWindow;
    }

    public final void setUseWindow(boolean useWindow) {
        this.useWindow = useWindow;
    }

    public final boolean isWithJsTag() {
        return withJsTag;
    }

    public final void setWithJsTag(boolean withJsTag) {
        this.withJsTag = withJsTag;
    }
}
