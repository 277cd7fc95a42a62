/*
 * Parses an XML string with JDOM and flattens its element tree into string-keyed maps, reading
 * every external entity as empty input. xmlToMap walks the whole tree with fillMap into one map
 * whose keys join element names with dots, plus a root.name entry. xmlToList walks it with
 * fillListMap instead, which starts a new map each time a repeated sibling has been read. It
 * returns those maps, or the single map when nothing repeats.
 */
package com.evdetra.audio.utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Attribute;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlMapParser {

	// 外部实体一律解析为空内容，不读取外部资源
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * 功能描述：xml字符串转换成Map
	 * 
	 * @param xmlStr
	 *            xml字符串，为null或空时返回null
	 */
	public static Map<String, Object> xmlToMap(String xmlStr)
			throws IOException, JDOMException {
		Map<String, Object> map = null;

		// A null or empty string returns null rather than an empty map.
		if (xmlStr != null && !xmlStr.equalsIgnoreCase("")) {
			map = new HashMap<String, Object>();
			SAXBuilder reader = new SAXBuilder();
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);

			org.jdom2.Document document = reader.build(new StringReader(
					xmlStr));

			Element root = document.getRootElement();
			String rootName = root.getName();

			map.put("root.name", rootName);

			fillMap(root, map, rootName);
		}
		return map;
	}

	/**
	 * 功能描述：迭代填充Map，将xml树型结构展开为键值对
	 */
	public static void fillMap(Element element, Map<String, Object> map,
			String rootName) {
		// 首先把所有root的attribute取出放到map中
		if (element.getAttributes().size() > 0) {
			List<Attribute> attrs = element.getAttributes();
			for (Attribute attr : attrs) {
				String attrName = attr.getName();
				String attrValue = element.getAttributeValue(attrName);

				// Attribute keys lowercase both the path and the attribute name, so for example <r
				// a="1"> gives r.a = 1.
				map.put(new StringBuilder(String.valueOf(rootName.toLowerCase())).append(".").append(attrName.toLowerCase()).toString(), attrValue);
			}
		}

		List<Element> childList = element.getChildren();
		for (Element e : childList) {
			String name = e.getName();

			if (e.getChildren().size() > 0) {
				// Only elements that have children extend the path; its case is kept here and
				// lowered only when an attribute key is built.
				fillMap(e, map, new StringBuilder(String.valueOf(rootName)).append(".").append(e.getName()).toString());
			} else {
				// Leaf text is keyed by the lowercase leaf name alone, so same-named leaves
				// anywhere in the tree overwrite each other. With <r><x><y b="2">t</y></x></r>, y
				// maps to t and r.x.y.b maps to 2.
				map.put(name.toLowerCase(), e.getText());

				// 将节点的attribute也保存进去
				if (e.getAttributes().size() > 0) {
					List<Attribute> attrs = e.getAttributes();
					for (Attribute attr : attrs) {
						String attrName = attr.getName();
						String attrValue = e.getAttributeValue(attrName);

						map.put(new StringBuilder(String.valueOf(rootName.toLowerCase())).append(".").append(e.getName().toLowerCase()).append(".").append(attrName.toLowerCase()).toString(), attrValue);
					}
				}
			}
		}
	}

	/**
	 * 功能描述：迭代填充Map。有子节点的节点，其下层的Map保存在list中；
	 * 同名的多个子节点各自组装成一个Map放入list中。
	 */
	public static void fillListMap(Element element, Map<String, Object> map,
			String rootName, List<Map<String, Object>> list) {
		// 首先把所有最外层的attribute取出放到map中
		if (element.getAttributes().size() > 0) {
			List<Attribute> attrs = element.getAttributes();
			for (Attribute attr : attrs) {
				String attrName = attr.getName();
				String attrValue = element.getAttributeValue(attrName);

				// Unlike in fillMap, these attributes are keyed by name only, without the path.
				map.put(attrName.toLowerCase(), attrValue);
			}
		}

		List<Element> childList = element.getChildren();
		for (Element e : childList) {
			String name = new StringBuilder(String.valueOf(rootName)).append(".").append(e.getName()).toString();

			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			if (e.getChildren().size() > 0) {
				fillListMap(e, map, name, l);

				// The nested call writes its entries into this same map until it splits, and its
				// list is stored under path.childrenlist with the path's case kept.
				map.put(new StringBuilder(String.valueOf(name)).append(".childrenlist").toString(), l);
			} else {
				map.put(name.toLowerCase(), e.getText());
				if (e.getAttributes().size() > 0) {
					List<Attribute> attrs = e.getAttributes();
					for (Attribute attr : attrs) {
						String attrName = attr.getName();
						String attrValue = e.getAttributeValue(attrName);

						map.put(new StringBuilder(String.valueOf(name.toLowerCase())).append(".").append(attrName.toLowerCase()).toString(), attrValue);
					}
				}
			}

			// 有同名节点时保存当前Map，准备开始组装下个子节点的Map
			if (element.getChildren(e.getName()).size() > 1) {
				Map<String, Object> copyMap = new HashMap<String, Object>();
				copyMap.putAll(map);
				list.add(copyMap);
				map = new HashMap<String, Object>();
				map.put("root.name", copyMap.get("root.name"));
			}
		}

		// Values put after the last copy are kept as one more map in list.
		if (!list.isEmpty() && map.size() > 1) {
			list.add(map);
		}
	}

	/**
	 * 功能描述：获取子节点的Map
	 */
	public static List<Map<String, Object>> xmlToList(String xmlStr)
			throws IOException, JDOMException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();

		SAXBuilder reader = new SAXBuilder();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		org.jdom2.Document document = reader.build(new StringReader(
				xmlStr));

		Element root = document.getRootElement();
		String rootName = root.getName();

		map.put("root.name", rootName);
		fillListMap(root, map, rootName, list);

		// With no repeated siblings nothing was split, so the single filled map is the result.
		if (list.size() == 0) {
			list.add(map);
		}

		return list;
	}

}
