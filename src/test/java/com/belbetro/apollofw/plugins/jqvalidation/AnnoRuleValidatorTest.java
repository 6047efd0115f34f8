/*
 * These tests check that AnnoRuleValidator reads rule annotations from a bean's fields and reports
 * each broken rule as a ValidationMessage carrying an element name and an i18n code. They also
 * check that it renders the same rules as a jQuery Validation "rules" block. Bean's defaults all
 * pass, so each test breaks chosen fields and compares the flattened "element=code" list.
 * errorsWith sets one String field by reflection so that a single rule can be probed.
 */
package com.belbetro.apollofw.plugins.jqvalidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationBean;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.ValidationMessage;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.extension.FieldAlias;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Digits;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.EMail;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxDoubleValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MaxLongValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinDoubleValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.MinLongValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.NotNull;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Num;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeDoubleValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeLength;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.RangeLongValue;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.Url;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Ipv4;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Ipv6;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Latitude;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Longitude;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.MobileCN;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.Port;
import com.belbetro.apollofw.plugins.jqvalidation.web.bean.annotation.rule.custom.TelCN;
import com.belbetro.apollofw.plugins.jqvalidation.web.validator.AnnoRuleValidator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AnnoRuleValidatorTest {

	/**
	 * Several defaults sit exactly on a bound: code at length 2, port 65535, lat -90, lng 180, and
	 * each numeric field at its min or max. A fresh bean passing therefore shows those bounds are
	 * inclusive.
	 */
	public static class Bean implements ValidationBean {
		/**
		 * With FieldAlias, the field is reported and rendered as "nick" instead of "name".
		 */
		@NotNull @MinLength(min = 3) @MaxLength(max = 5) @FieldAlias("nick") String name = "abcd";
		@RangeLength(min = 2, max = 3) String code = "ab";
		@EMail String email = "a.b@example.com";
		@Num String num = "-1.5";
		@Digits String digits = "123";
		@Url String url = "https://example.com/x?y=1";
		@Ipv4 String ipv4 = "192.0.2.1";
		@Ipv6 String ipv6 = "2001:db8::1";
		@Port String port = "65535";
		@TelCN String tel = "010-12345678";
		@MobileCN String mobile = "13800138000";
		@Latitude String lat = "-90";
		@Longitude String lng = "180";
		@MinLongValue(min = 1) Long minLong = 1L;
		/**
		 * An Integer field under a Long rule; the expected "maxLong=jQueryValidation.max" shows it
		 * is still checked.
		 */
		@MaxLongValue(max = 10) Integer maxLong = 10;
		@RangeLongValue(min = 1, max = 5) Long rangeLong = 5L;
		@MinDoubleValue(min = 0.5) Double minDouble = 0.5;
		@MaxDoubleValue(max = 1.5) Double maxDouble = 1.5;
		@RangeDoubleValue(min = 1, max = 2) Double rangeDouble = 1.0;
	}

	/**
	 * The empty braces make an anonymous subclass whose generic superclass names Bean.
	 */
	private final AnnoRuleValidator<Bean> validator = new AnnoRuleValidator<Bean>("bean") {
	};

	private List<String> errorsOf(Bean bean) {
		List<ValidationMessage> errors = new ArrayList<ValidationMessage>();
		// The boolean must agree with the list: true exactly when no message was added.
		boolean valid = validator.validate(bean, errors);
		assertEquals(errors.isEmpty(), valid);
		List<String> result = new ArrayList<String>();
		for (ValidationMessage error : errors) {
			// The element is the alias where one is set, for example "nick" rather than "name".
			result.add(error.getElement() + "=" + error.getI18nMsg().getCode());
		}
		return result;
	}

	@Test
	public void reportsEachBrokenRuleWithCodeAndFieldAndPassesGoodBean() {
		assertEquals(new ArrayList<String>(), errorsOf(new Bean()));

		Bean bad = new Bean();
		// Each value sits just outside its rule. For example, "ab" has length 2 below min 3,
		// "abcd" has length 4 above max 3, 65536 is above 65535, 100 is above 90, 0 is below 1,
		// and 2.1 is above 2.
		bad.name = "ab";
		bad.code = "abcd";
		bad.email = "a.b@";
		bad.num = "1e5";
		bad.digits = "-1";
		bad.url = "mailto:a@b.c";
		bad.ipv4 = "256.1.1.1";
		bad.ipv6 = "1:::2";
		bad.port = "65536";
		bad.tel = "12345678";
		bad.mobile = "120.5";
		bad.lat = "100";
		bad.lng = "180.5";
		bad.minLong = 0L;
		bad.maxLong = 11;
		bad.rangeLong = 6L;
		bad.minDouble = 0.4;
		bad.maxDouble = 1.6;
		bad.rangeDouble = 2.1;
		// One message per broken field, listed in field declaration order; the email code reads
		// "emal" as the validator produces it.
		assertEquals("[nick=jQueryValidation.minlength, code=jQueryValidation.rangelength, email=jQueryValidation.emal, "
				+ "num=jQueryValidation.number, digits=jQueryValidation.digits, url=jQueryValidation.url, "
				+ "ipv4=jQueryValidation.custom.ipv4, ipv6=jQueryValidation.custom.ipv6, port=jQueryValidation.custom.port, "
				+ "tel=jQueryValidation.custom.telCN, mobile=jQueryValidation.custom.mobileCN, "
				+ "lat=jQueryValidation.custom.latitude, lng=jQueryValidation.custom.longitude, minLong=jQueryValidation.min, "
				+ "maxLong=jQueryValidation.max, rangeLong=jQueryValidation.range, minDouble=jQueryValidation.min, "
				+ "maxDouble=jQueryValidation.max, rangeDouble=jQueryValidation.range]", errorsOf(bad).toString());

		bad = new Bean();
		// A null name yields only notNull, and a null ipv4 yields nothing, so the length and IPv4
		// rules add no message for null.
		bad.name = null;
		bad.ipv4 = null;
		assertEquals("[nick=jQueryValidation.notNull]", errorsOf(bad).toString());
		// Length 6 is above max 5.
		bad.name = "abcdef";
		assertEquals("[nick=jQueryValidation.maxlength]", errorsOf(bad).toString());
	}

	@Test
	public void regexRulesTakeTheFormsTheyName() {
		// Edge forms that must pass include compressed IPv6 and "::" alone, port 0, telephone
		// numbers with or without a dash, a number with a leading dot, an upper-case URL scheme,
		// and a latitude just under 90.
		String[][] accepted = { { "ipv6", "::1" }, { "ipv6", "::" }, { "ipv6", "fe80::1:2" }, { "ipv6", "1:2:3:4:5:6:7:8" },
				{ "ipv4", "0.0.0.0" }, { "port", "0" }, { "tel", "0571-8888888" }, { "tel", "01012345678" }, { "mobile", "19912345678" },
				{ "num", ".5" }, { "url", "FTP://host/file" }, { "lat", "89.999999" } };
		// Each must fail. "070" has a leading zero, "128…" has a refused second digit, the mobile
		// number has 10 digits, "1." has a trailing dot, and 90.1 is above 90.
		String[][] refused = { { "ipv6", "1:2:3:4:5:6:7:8:9" }, { "ipv6", "12345::" }, { "ipv4", "1.2.3" },
				{ "port", "070" }, { "tel", "010-123" }, { "mobile", "12800138000" }, { "mobile", "1380013800" },
				{ "num", "1." }, { "email", "a b@c.d" }, { "lat", "90.1" } };
		for (String[] value : accepted) {
			// The message names the field and the value, so a failure shows which pair broke.
			assertEquals(value[0] + " " + value[1], "[]", errorsWith(value).toString());
		}
		for (String[] value : refused) {
			// Exactly one message is expected, since only that field differs from the passing
			// bean.
			assertEquals(value[0] + " " + value[1], 1, errorsWith(value).size());
		}
	}

	private List<String> errorsWith(String[] fieldValue) {
		Bean bean = new Bean();
		try {
			// The fields are package-private and this caller is in the same package, so set works
			// without setAccessible.
			Bean.class.getDeclaredField(fieldValue[0]).set(bean, fieldValue[1]);
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
		return errorsOf(bean);
	}

	@Test
	public void writesEachRuleForJQueryValidation() {
		// The prefix check fixes the layout: four-space indent per field, eight per rule, and
		// rules joined by ",\n".
		String js = validator.toJavaScript();
		assertTrue(js, js.startsWith("rules : {\n    nick : {\n        required : true,\n        minlength:3,\n        maxlength:5\n    },\n"
				+ "    code : {\n        rangelength:[2,3]\n    },\n    email : {\n        email : true\n    },\n"));
		// Formats differ by rule. Boolean rules read "name : true", long min is "min: 1" with a
		// space while max is "max:10" without one, and the double range prints "[1.0, 2.0]"
		// although it was annotated 1 and 2.
		for (String rule : new String[] { "number : true", "digits : true", "url : true", "ipv4 : true", "ipv6 : true",
				"port : true", "telCN : true", "mobileCN : true", "latitude : true", "longitude : true", "min: 1\n",
				"max:10\n", "range: [1, 5]", "min: 0.5", "max:1.5", "range: [1.0, 2.0]" }) {
			assertTrue(rule, js.contains(rule));
		}
	}
}
