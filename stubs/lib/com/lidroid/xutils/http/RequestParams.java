package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The parts of a multipart request body, in the order added: text values and files.
 */
public class RequestParams {
	/**
	 * Body parts only; xUtils also takes headers and query-string parameters.
	 */
	private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<Map.Entry<String, Object>>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new AbstractMap.SimpleEntry<String, Object>(name, value));
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new AbstractMap.SimpleEntry<String, Object>(name, file));
	}

	public List<Map.Entry<String, Object>> getBodyParams() {
		return bodyParams;
	}
}
