/*
 * Turns an XML reply into this object's status, message, single value, or list of objects filled
 * in by reflection. xmlToObject and xmlToList read the Status and Message attributes of the first
 * Result element. xmlToList also reads the PageNo attribute of List and builds one instance of a
 * named class per Record element, passing each attribute to the setter whose name matches it in
 * upper case. xmlToPojo fills one instance from the child elements of the root. parseString
 * converts each text to the setter's field type after htmlUnescape decodes entities. Checked
 * exceptions are printed and swallowed, so fields may end up partly set.
 */
package com.beltavan.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 功能描述：请求返回结果转化类
 */
public class HttpResult {
	/**
	 * 返回的状态码
	 */
	private int status;

	/**
	 * 返回的信息
	 */
	private String message;

	/**
	 * 返回对象
	 */
	private Object object;

	/**
	 * 返回列表对象
	 */
	private List<Object> list;

	/**
	 * 返回实体对象列表的分页页数
	 */
	private int pageNo = 1;

	/**
	 * pageNo starts at 1, and only xmlToList or the setter changes it.
	 */
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	/**
	 * 创建不解析外部实体的 DocumentBuilder
	 */
	private static DocumentBuilder newDocumentBuilder()
			throws ParserConfigurationException {
		// Each call builds a new factory, so parsers are never shared between calls or threads.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Both features sit in one try block, so if the first is unsupported the second is
			// never attempted and the parser keeps its defaults.
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时沿用默认设置
		}
		return factory.newDocumentBuilder();
	}

	/**
	 *xmlString to object
	 */
	public void xmlToObject(String xmlRusult) {
		try {
			DocumentBuilder docBuilder = newDocumentBuilder();
			// Java treats "unicode" as UTF-16, which writes a byte-order mark the parser can use
			// to detect the encoding. The UnsupportedEncodingException this call declares is an
			// IOException and is caught below.
			InputStream is = new ByteArrayInputStream(xmlRusult.getBytes("unicode"));
			Element root = docBuilder.parse(is).getDocumentElement();
			// getElementsByTagName searches only descendants of the root, so Result must sit below
			// the root element. If none exists, ele is null and the NullPointerException escapes
			// the method.
			Element ele = (Element) (root.getElementsByTagName("Result")
					.item(0));
			// A missing or non-numeric Status throws NumberFormatException, which is unchecked and
			// escapes before message is set.
			this.status = Integer.parseInt(ele.getAttribute("Status"));
			this.message = ele.getAttribute("Message");
			// Only the first child of Object is read; an element child has a null node value. A
			// reply without an Object element leaves object as it was.
			if (root.getElementsByTagName("Object").item(0) != null
					&& root.getElementsByTagName("Object").item(0).hasChildNodes())
				this.object = root.getElementsByTagName("Object").item(0)
						.getChildNodes().item(0).getNodeValue();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 还原 HTML 转义字符
	 */
	private static String htmlUnescape(String text) {
		// &amp; is replaced last so "&amp;lt;" becomes the literal "&lt;" and not "<". None of the
		// patterns contain regex metacharacters, so replaceAll matches them literally.
		return text.replaceAll("&quot;", "\"").replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">").replaceAll("&amp;", "&");
	}

	/**
	 *将参数值转化为字段对应的类型 type 参数的字段类型 result 参数的值
	 */
	@SuppressWarnings("unchecked")
	private Object parseString(Class type, String result) {
		// When parsing throws, the message is printed and the type's default value is returned:
		// 0 for a primitive number, null otherwise.
		Object o = new Object();
		try {
			// Strings are trimmed, and null becomes "". For example, " abc " yields "abc".
			if (type == String.class) {
				o = result;

				if (o != null) {
					o = ((String) o).trim();
				} else if (o == null) {
					o = "";
				}

			} else if (type == Short.TYPE || type == Short.class) {
				o = Short.parseShort(result);
			} else if (type == Long.TYPE || type == Long.class) {
				o = Long.parseLong(result);
			} else if (type == Integer.TYPE || type == Integer.class) {
				// "" throws NumberFormatException here, which is caught below, so 0 or null is
				// returned.
				o = Integer.parseInt(result);
			} else if (type == Float.TYPE || type == Float.class) {
				o = Float.parseFloat(result);
			} else if (type == Double.TYPE || type == Double.class) {
				o = Double.parseDouble(result);
			} else if (type == Byte.TYPE || type == Byte.class) {
				o = Byte.parseByte(result);
			} else if (type == Date.class) {
				// Blank text gives null. Otherwise "2009-11-09 00:00:00" is read in the default
				// time zone, and any other layout throws ParseException, which is handled below.
				// Null text fails on trim and also lands in the catch.
				if (!result.trim().equals("")) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					o = formatter.parse(result);
				} else {
					o = null;
				}
			} else if (type == java.sql.Date.class) {
				if (!result.trim().equals("")) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The java.sql.Date keeps the same millisecond value as the parsed
					// java.util.Date.
					o = new java.sql.Date(formatter
							.parse(result).getTime());
				} else {
					o = null;
				}
			} else {
				// Any other type gets the raw string, including a null type when no field matches
				// the setter. If the setter's parameter type differs, the reflective call later
				// throws IllegalArgumentException.
				o = result;
			}
		} catch (Exception ee) {
			System.out.println("转化数据格式异常:" + ee.getMessage());
			// For a primitive type the method recurses with "0". For int this gives Integer 0, so
			// the setter is called with a value rather than failing on null.
			o = type.isPrimitive() ? parseString(type, "0") : null;
		}
		return o;
	}

	/**
	 *xmlString to List<Object>
	 */
	@SuppressWarnings("unchecked")
	public void xmlToList(String xmlRusult, String classPath) {
		// The list is replaced before parsing starts, so after a failure it is empty or holds only
		// the records read so far.
		this.list = new ArrayList<Object>();
		try {
			DocumentBuilder docBuilder = newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlRusult.getBytes("unicode"));
			Element root = docBuilder.parse(is).getDocumentElement();

			Element ele = (Element) (root.getElementsByTagName("Result")
					.item(0));
			this.status = Integer.parseInt(ele.getAttribute("Status"));
			this.message = ele.getAttribute("Message");

			Element element = (Element) (root.getElementsByTagName("List")
					.item(0));
			// A missing PageNo attribute gives "", and the resulting NumberFormatException escapes
			// the method.
			this.pageNo = Integer.parseInt(element.getAttribute("PageNo"));

			// Record elements are matched at any depth under the first List element.
			NodeList bodyList = element.getElementsByTagName("Record");
			// 由用户自己创建的类
			Class cls = Class.forName(classPath);
			// getDeclaredMethods and getDeclaredFields return only members declared by this class,
			// so inherited setters and fields are not used.
			Method[] methods = cls.getDeclaredMethods();
			Field[] fields = cls.getDeclaredFields();
			// 读取实体类信息
			Map<String, Class> map = new HashMap<String, Class>();
			for (Field field : fields) {
				// Field types are keyed by upper-case name, so a field smsContent is stored under
				// "SMSCONTENT".
				map.put(field.getName().toUpperCase(), field.getType());
			}

			for (int i = 0; i < bodyList.getLength(); i++) {
				Element node = (Element) bodyList.item(i);
				Object obj = cls.newInstance();
				for (Method method : methods) {
					String mtdName = method.getName();
					// The setter name minus "set" is upper-cased to find both the attribute and
					// the field type. For example, setSmsContent reads attribute SMSCONTENT.
					if (mtdName.startsWith("set")) {
						String field = mtdName.substring(3);
						String value = node.getAttribute(field.toUpperCase());
						// The DOM returns "" for an absent attribute, so every setter runs for
						// every record. A missing int attribute becomes 0, and a missing String
						// becomes "".
						if (value != null) {
							// The setter is called with exactly one argument. A set-prefixed
							// method that takes a different number of parameters raises
							// IllegalArgumentException, which stops the whole list.
							method.invoke(obj, parseString(map.get(field
									.toUpperCase()), htmlUnescape(value)));
						}
					}
				}
				// Objects are appended in document order of the Record elements.
				this.list.add(obj);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 *xmlString to pojo
	 */
	@SuppressWarnings("unchecked")
	public Object xmlToPojo(String xmlRusult, String classPath) {
		Object obj = null;
		try {
			DocumentBuilder docBuilder = newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(xmlRusult.getBytes("unicode"));

			Element root = docBuilder.parse(is).getDocumentElement();
			// getChildNodes includes text nodes. The Element cast below throws ClassCastException,
			// which is not caught, unless every direct child of the root is an element, with no
			// whitespace between them.
			NodeList bodyList = root.getChildNodes();

			// 由用户自己创建的类
			Class cls = Class.forName(classPath);
			Method[] methods = cls.getDeclaredMethods();
			Field[] fields = cls.getDeclaredFields();

			// 读取实体类信息
			Map<String, Class> map = new HashMap<String, Class>();
			for (Field field : fields) {
				map.put(field.getName().toUpperCase(), field.getType());
			}
			// A single instance is created before the loop. It is returned even if no element
			// matches, and null is returned only if loading or creating it fails.
			obj = cls.newInstance();

			for (int i = 0; i < bodyList.getLength(); i++) {
				Element node = (Element) bodyList.item(i);
				for (Method method : methods) {
					String mtdName = method.getName();
					// Element names are matched to setter names without regard to case, so
					// <smsContent> matches setSMSCONTENT. Empty elements are skipped.
					if (mtdName.startsWith("set")
							&& mtdName.substring(3).toUpperCase().equals(
									node.getNodeName().toUpperCase())
							&& node.hasChildNodes()) {
						// Only the first child node is read. Text yields its value, while an
						// element child yields null and is skipped.
						String value = node.getChildNodes().item(0)
								.getNodeValue();
						if (value != null) {
							method
									.invoke(obj, parseString(map.get(node
											.getNodeName().toUpperCase()),
											htmlUnescape(value)));
						}
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a caught exception, the returned instance may have only some of its setters
		// applied.
		return obj;
	}

	public static void main(String[] args) {
		// Builds a sample reply whose Result root holds Status, Message and a List with PageNo 10
		// and four elements of record data.
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version='1.0' encoding='GB2312'?>");
		xml.append("<Result>");
		xml.append("\t\t<Status>0</Status> ");
		xml.append("\t\t<Message>0</Message>    ");
		xml.append("\t\t<List PageNo=\"10\">");
		xml.append("\t\t\t<Recode ID=\"152587\"  TYPEID=\"272\"  SMSCONTENT=\"天气渐变凉，莫忘加衣裳。祝福送给你，暖暖你心房。天天喜洋洋，莫说老是忙。记得多联系，问候多几行。\"  CONTENTNO=\"1\"  CREATETIME=\"2009-11-09 00:00:00\"  OWNER=\"13800000001\"  OWNERTYPE=\"0\"  STATE=\"2\"  DOWNTIMES=\"0\"  TRANSFERTIMES=\"245\"  ORIGIN=\"2\"  AUDITUSER=\"auditor\"  AUDITTIME=\"2009-11-09 00:00:00\"  AFFIRMUSER=\"auditor\"  AFFIRMTIME=\"2009-11-09 00:00:00\"  CONTENTKEY1=\"天气渐变凉,莫忘加衣裳。祝福送给你,暖暖\"  CONTENTKEY2=\"1\"  SYNCHFLAG=\"0\"  ACTIVEBEGINTIME=\"\"  ACTIVEENDTIME=\"\"  AUDITMSG1=\"\"  AUDITMSG2=\"\"  NOTE=\"二审通过\"  TYPECODE=\"10012\"   />");
		xml.append("\t\t\t<Recode ID=\"176398\"  TYPEID=\"272\"  SMSCONTENT=\"愿你从来不遇灰太狼，早起看到红太阳，天天潇洒美洋洋，金钱多得沸洋洋，工作清闲懒洋洋，不慌不忙慢洋洋，心里经常暖洋洋，脸上永远喜洋洋！\"  CONTENTNO=\"\"  CREATETIME=\"2009-11-09 00:00:00\"  OWNER=\"13800000002\"  OWNERTYPE=\"0\"  STATE=\"2\"  DOWNTIMES=\"0\"  TRANSFERTIMES=\"31418\"  ORIGIN=\"2\"  AUDITUSER=\"auditor\"  AUDITTIME=\"2009-11-09 00:00:00\"  AFFIRMUSER=\"auditor\"  AFFIRMTIME=\"2009-11-09 00:00:00\"  CONTENTKEY1=\"愿你从来不遇灰太狼,早起看到红太阳,天天\"  CONTENTKEY2=\"\"  SYNCHFLAG=\"0\"  ACTIVEBEGINTIME=\"\"  ACTIVEENDTIME=\"\"  AUDITMSG1=\"\"  AUDITMSG2=\"\"  NOTE=\"二审通过\"  TYPECODE=\"10012\"   />");
		xml.append("\t\t\t<Recode ID=\"181143\"  TYPEID=\"272\"  SMSCONTENT=\" 愿你从来不遇灰太狼，早起看到红太阳，天天潇洒美洋洋，金钱多的沸洋洋，工作清闲懒洋洋，不慌不忙慢洋洋，心里永远暖洋洋，事事如意喜洋洋！ \"  CONTENTNO=\"\"  CREATETIME=\"2009-11-05 00:00:00\"  OWNER=\"13800000003\"  OWNERTYPE=\"0\"  STATE=\"2\"  DOWNTIMES=\"0\"  TRANSFERTIMES=\"149\"  ORIGIN=\"2\"  AUDITUSER=\"auditor\"  AUDITTIME=\"2009-11-05 00:00:00\"  AFFIRMUSER=\"auditor\"  AFFIRMTIME=\"2009-11-05 00:00:00\"  CONTENTKEY1=\"   愿你从来不遇灰太狼,早起看到红太阳,天\"  CONTENTKEY2=\"\"  SYNCHFLAG=\"0\"  ACTIVEBEGINTIME=\"\"  ACTIVEENDTIME=\"\"  AUDITMSG1=\"\"  AUDITMSG2=\"\"  NOTE=\"二审通过\"  TYPECODE=\"10012\"   />");
		xml.append("\t\t\t<Recode ID=\"186348\"  TYPEID=\"272\"  SMSCONTENT=\"生姜还是老的辣，做人真是光棍好。一人吃饭都会饱，香茶入肚渴全消。出门潇洒看风景，无牵无挂四方游。今天过节我祝福，万事如意喜洋洋!\"  CONTENTNO=\"\"  CREATETIME=\"2009-11-10 00:00:00\"  OWNER=\"13800000004\"  OWNERTYPE=\"0\"  STATE=\"2\"  DOWNTIMES=\"0\"  TRANSFERTIMES=\"0\"  ORIGIN=\"2\"  AUDITUSER=\"auditor\"  AUDITTIME=\"2009-11-10 00:00:00\"  AFFIRMUSER=\"auditor\"  AFFIRMTIME=\"2009-11-10 00:00:00\"  CONTENTKEY1=\"生姜还是老的辣,做人真是光棍好。一人吃饭\"  CONTENTKEY2=\"\"  SYNCHFLAG=\"0\"  ACTIVEBEGINTIME=\"\"  ACTIVEENDTIME=\"\"  AUDITMSG1=\"\"  AUDITMSG2=\"\"  NOTE=\"二审通过\"  TYPECODE=\"10012\"   />");
		xml.append("\t\t</List>");
		xml.append("</Result>\t");
		HttpResult hr = new HttpResult();
		// The class name is resolved by Class.forName at run time and must be on the classpath.
		hr.xmlToList(xml.toString(), "com.hbm.Smscontent");
		System.out.println("status:" + hr.status);
		System.out.println("message:" + hr.message);
		System.out.println("pageNo:" + hr.pageNo);
		// Prints how many objects xmlToList added to the list.
		System.out.println("value:" + hr.list.size());
	}

}
