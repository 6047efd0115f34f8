/*
 * Base for JSON or XML responses that carry a return message; the content type and encoding steer
 * how the response is written but are left out of the JSON body.
 */
package com.belbetro.apollofw.web.response.bean;

import com.belbetro.apollofw.web.response.Responsable;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonEncoding;

/**
 * 
 * JSON或XML响应基类
 * 
 * contentType与encoding为空时，按JSON、UTF-8输出；两者均不写入响应内容。
 * 
 */
public class JsonXmlResponse implements Responsable {

	private static final long serialVersionUID = -6410617307384216052L;

	/**
	 * 返回消息
	 */
	private String retMsg;

	/**
	 * JsonIgnore keeps these settings out of the serialized body.
	 */
	@JsonIgnore
	private ContentType contentType;

	@JsonIgnore
	private JsonEncoding encoding;

	public final String getRetMsg() {
		return retMsg;
	}

	public final void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public final ContentType getContentType() {
		return contentType;
	}

	public final void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public final JsonEncoding getEncoding() {
		return encoding;
	}

	public final void setEncoding(JsonEncoding encoding) {
		this.encoding = encoding;
	}

	/**
	 * 响应内容类型，toString为对应的媒体类型
	 */
	public enum ContentType {
		REST_JSON("application/json"),
		REST_XML("application/xml");

		private final String mediaType;

		ContentType(String mediaType) {
			this.mediaType = mediaType;
		}

		@Override
		public String toString() {
			// Returns the media type, for example "application/xml" for REST_XML.
			return mediaType;
		}
	}
}
