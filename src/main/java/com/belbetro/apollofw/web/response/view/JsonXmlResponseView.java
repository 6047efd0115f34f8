/*
 * Spring View that writes one JsonXmlResponse as JSON or XML. The content type is fixed at
 * construction: the value's own type wins, then optionally the Accept header, and otherwise
 * REST_JSON. The encoding comes from the value or defaults to UTF-8. Each render builds a fresh
 * Jackson mapper for that type and streams the value, ignoring the model map.
 */
package com.belbetro.apollofw.web.response.view;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belbetro.apollofw.web.response.bean.JsonXmlResponse;

import java.io.OutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.View;

/**
 * 
 * JsonXmlResponse View
 * 
 */
public class JsonXmlResponseView implements View {

	private static final String ACCEPT_HEADER = "Accept";
	private JsonXmlResponse value = null;
	private JsonXmlResponse.ContentType contentType = JsonXmlResponse.ContentType.REST_JSON;
	/**
	 * When true, resolveContentType scans ContentType values in declaration order and picks the
	 * first whose string form occurs anywhere in the Accept header.
	 */
	private boolean supportAcceptHeader = false;
	
	private JsonEncoding encoding = JsonEncoding.UTF8;
	
	private final HttpServletRequest httpRequest;
	
	public JsonXmlResponseView(JsonXmlResponse value,HttpServletRequest httpRequest){
		this.value = value;
		this.httpRequest = httpRequest;
		// Runs after the field initializers, so supportAcceptHeader and value are already in
		// place.
		contentType = resolveContentType();
		if(value != null && value.getEncoding() != null){
			encoding = value.getEncoding();
		}
	}
	
	/**
	 * 
	 * 处理ContentType.
	 * 
	 * 如果JsonXmlResponse实例定义了ContentType则以其为准
	 * 
	 * 否则在支持请求首部时根据ACCEPT_HEADER，确定返回的内容,返回XML或JSON
	 * 
	 * @return ContentType
	 */
	private JsonXmlResponse.ContentType resolveContentType() {
		//根据value确定contentType
		if(value != null && value.getContentType() != null){
			return value.getContentType();
		}
		//如果配置了支持请求首部
		//根据请求首部确定contentType，否则返回默认类型
		if(supportAcceptHeader){
			String acceptHeader = httpRequest.getHeader(ACCEPT_HEADER);
			if(StringUtils.hasText(acceptHeader)){
				for (JsonXmlResponse.ContentType type : JsonXmlResponse.ContentType.values()) {
					if(acceptHeader.indexOf(type.toString()) != -1){
						return type;
					}
				}
			}
		}
		return JsonXmlResponse.ContentType.REST_JSON;
	}
	
	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.View#getContentType()
	 */
	@Override
	public String getContentType() {
		return contentType.toString();
	}

	/* (non-Javadoc)
	 * @see org.springframework.web.servlet.View#render(java.util.Map, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	public void render(Map<String, ?> model, HttpServletRequest req,
			HttpServletResponse response) throws Exception {
		
		ObjectMapper objectMapper;
		
		// Only REST_XML gets the XML mapper; every other content type is written as JSON.
		if(JsonXmlResponse.ContentType.REST_XML == contentType){
			objectMapper = Jackson2ObjectMapperBuilder.xml().build();
		}else{//JSON
			objectMapper = Jackson2ObjectMapperBuilder.json().build();
		}
		
		response.setContentType(getContentType());
		// The header charset and the generator encoding both come from the same field, so the
		// declared charset matches the bytes written.
		response.setCharacterEncoding(encoding.getJavaName());
		
		OutputStream stream = response.getOutputStream();
		JsonGenerator generator = objectMapper.getFactory().createGenerator(stream, encoding);
		objectMapper.writeValue(generator, value);
		// The generator is flushed but not closed, pushing its buffered output to the response
		// stream and leaving the stream to the container.
		generator.flush();
	}
}
