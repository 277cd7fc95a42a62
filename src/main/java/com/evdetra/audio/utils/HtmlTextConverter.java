package com.evdetra.audio.utils;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The backend sends rich text HTML-escaped (&lt;p&gt;...); this gives markup a WebView can show.
 * Line breaks of plain text become &lt;br/&gt;.
 */
public class HtmlTextConverter {

	public static String convert(String content) {
		if (content == null) {
			return "";
		}
		String html = StringEscapeUtils.unescapeHtml(content);
		return html.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}
}
