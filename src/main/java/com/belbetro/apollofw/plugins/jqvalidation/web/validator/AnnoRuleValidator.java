/*
 * Builds the rule list for a bean class once per instance by scanning its fields for annotations
 * marked with RuleBind. It then uses that same list both to check a bean on the server and to
 * render a jQuery Validation rules object. The constructor resolves the bean class, fills
 * fieldRuleMap and caches the JavaScript text. After that, validate and toJavaScript only read
 * this shared state.
 */
package com.belbetro.apollofw.plugins.jqvalidation.web.validator;

import com.belbetro.apollofw.core.util.ReflectUtil;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.RuleBind;
import com.belbetro.apollofw.plugins.jqvalidation.web.rule.Rule;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于注解的规则校验生成器抽象类.此抽象类定义了一种服务端与前端校验一致的校验思想.<p>
 * 大部分的校验生成都可基于此抽象类来实现.<p>
 * 服务端:根据具体实体类中属性标注的具体校验注解定义的校验规则列表{@link Rule}，校验生成的实体对象是否合法.<p>
 * 前端:将{@link Rule}列表转化成javascript规则转给前端使用.
 */
public abstract class AnnoRuleValidator<T extends ValidationBean> implements TagSupportValidator<T> {

    private final Map<String, List<Rule>> fieldRuleMap = new LinkedHashMap<String, List<Rule>>();
    
    protected final Class<T> genClass;
    
    private final String jsRule;
    
    private final String name;
    
    public AnnoRuleValidator(String name){
        // Must run before createAllFieldRules, which reads genClass. ReflectUtil resolves the
        // class from this class's first type argument.
        this.genClass = ReflectUtil.getParameterizedType(this.getClass(), 0);
        createAllFieldRules();
        jsRule = createJsRule();
        this.name = name;
    }
    
    private String createJsRule() {
        StringBuilder sbBody = new StringBuilder();
        for (Map.Entry<String, List<Rule>> entry : fieldRuleMap.entrySet()) {
            StringBuilder sbFieldRule = new StringBuilder();
            List<Rule> rules = entry.getValue();
            String fieldName = null;
            // The field key written to JavaScript is the first rule's getFieldName(), not the map
            // key.
            for (Rule rule : rules) {
                if(fieldName==null){
                    fieldName = rule.getFieldName();
                }
                String jsRule = rule.toJsRule();
                if(jsRule!=null){
                    // Each rule is prefixed with a comma, a newline and eight spaces; substring(2)
                    // later drops the first comma and newline. Rules returning null are left out.
                    sbFieldRule.append(",\n        ").append(jsRule);
                }
            }
            sbBody.append(",\n");
            sbBody.append("    "+fieldName+" : {\n");
            // A field whose rules all return null still gets an empty block. With the rules
            // "rangelength:[2,5]" and "mobileCN : true" on phone, the block is phone : {
            // rangelength:[2,5], mobileCN : true } over four lines.
            if(sbFieldRule.length()>2){
                sbBody.append(sbFieldRule.substring(2));
            }
            sbBody.append("\n    }");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("rules : {\n");
        if(sbBody.length()>2){
            sb.append(sbBody.substring(2));
        }
        sb.append("\n}\n");
        return sb.toString(); 
    }

    @Deprecated
    public String toJsRule() {
        return jsRule;
    }
    
    @Override
    public String toJavaScript(){
        return jsRule;
    }
    
    @Override
    public boolean validate(T bean, List<ValidationMessage> errors) {
        boolean isValid =true;
        for (Map.Entry<String, List<Rule>> entry : fieldRuleMap.entrySet()) {
            List<Rule> rules = entry.getValue();
            // The break leaves only this field's loop. Later rules of a failing field are skipped,
            // but every other field is still checked, so each field reports at most its first
            // failing rule.
            for (Rule rule : rules) {
                if(!rule.isValid(bean, errors)){
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }
    
    private void createAllFieldRules(){
        Map<String,Field> map = ReflectUtil.getLinkedAllFields(genClass);
        for (Map.Entry<String, Field> entry : map.entrySet()) {
            List<Rule> rules = createFieldRules(entry.getValue());
            if(rules!=null && rules.size()>0){
                // The LinkedHashMap keeps the order ReflectUtil returns, which sets both
                // validation order and JavaScript order. Fields without rules get no entry.
                fieldRuleMap.put(entry.getKey(), rules);
            }
        }
    }
    
    private List<Rule> createFieldRules(Field field) {
        List<Rule> ruleList = new ArrayList<Rule>();
        for (Annotation anno : field.getAnnotations()) {
            Class<?> annoClass = anno.annotationType();
            if(annoClass.isAnnotationPresent(RuleBind.class)){
                RuleBind ruleInfo = annoClass.getAnnotation(RuleBind.class);
                // One annotation can bind several rule classes, and each gets a fresh instance
                // configured with that annotation and field.
                for (Class<? extends Rule> ruleClass : ruleInfo.rules()) {
                    Rule rule = getRuleInstance(ruleClass);
                    rule.config(anno,field);
                    ruleList.add(rule);
                }
            }
        }
        return ruleList;
    }
    
    private Rule getRuleInstance(Class<? extends Rule> ruleClass) {
        try {
            // Rule classes need an accessible no-argument constructor. Otherwise constructing the
            // validator fails with an unchecked exception naming the class.
            return ruleClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Class <"+ruleClass.getCanonicalName()+"> newInstance() Error!");
        }
    }

    public final String getName() {
        return name;
    }
}
