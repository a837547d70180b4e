/*
 * Part of the stand-in backend server (see StubServer): the college search and a college's detail.
 * A college of the data ("colleges") holds its summary fields, the codes of the area, subjects and
 * grades (batches) it enrols for (the dictValues of COLLEGE_AREA, COLLEGE_SUBJECT, COLLEGE_GRADE and
 * COLLEGE_PRE_GRADE), an HTML description and its enrolment years with each major's count and pass line.
 */
package com.beltavan.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class CollegeApi {

	static void register() {
		StubServer.apis.put("QUERYCOLLEGELIST", CollegeApi::queryCollegeList);
		StubServer.apis.put("GETCOLLEGEDETAIL", CollegeApi::getCollegeDetail);
	}

	/**
	 * The colleges that match every criterion given (name part, area, grade, subject, a major's name
	 * part; an empty one matches all), in the order asked for (C: as listed, R: best rated first,
	 * H: most viewed first), one page of resultSize from currentPage (1 = first).
	 */
	static JSONObject queryCollegeList(Map<String, String> q) throws Exception {
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = StubServer.list("colleges");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (c.getString("collegeName").contains(arg(q, "collegeName")) && matches(arg(q, "areaCode"), c.getString("areaCode"))
					&& (arg(q, "grade").isEmpty() || has(c.getJSONArray("grades"), arg(q, "grade")))
					&& (arg(q, "subject").isEmpty() || has(c.getJSONArray("subjects"), arg(q, "subject")))
					&& (arg(q, "major").isEmpty() || teaches(c, arg(q, "major")))) {
				found.add(c);
			}
		}
		String order = arg(q, "orderType");
		if (order.equals("R")) {
			found.sort(Comparator.comparingDouble((JSONObject c) -> -Double.parseDouble(c.optString("rating", "0"))));
		} else if (order.equals("H")) {
			found.sort(Comparator.comparingLong((JSONObject c) -> -Long.parseLong(c.optString("requestCount", "0"))));
		}
		int size = Math.max(1, number(arg(q, "resultSize"), 20));
		int from = (Math.max(1, number(arg(q, "currentPage"), 1)) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i < found.size() && i < from + size; i++) {
			page.put(summary(found.get(i)));
		}
		return StubServer.ok("").put("collegeInformation", page);
	}

	/** One college with its enrolments; each look counts as a view (requestCount). */
	static JSONObject getCollegeDetail(Map<String, String> q) throws Exception {
		if (StubServer.user(q) == null) {
			return StubServer.fail("请先登录");
		}
		JSONObject c = StubServer.find("colleges", "id", arg(q, "collegeId"));
		if (c == null) {
			return StubServer.fail("该学校不存在");
		}
		c.put("requestCount", String.valueOf(number(c.optString("requestCount"), 0) + 1));
		JSONArray enrollments = new JSONArray();
		JSONArray years = c.getJSONArray("enrollments");
		for (int i = 0; i < years.length(); i++) {
			JSONObject year = years.getJSONObject(i);
			String enrollmentId = c.getString("id") + String.format("%02d", i + 1);
			JSONArray details = new JSONArray();
			JSONArray majors = year.getJSONArray("majors");
			for (int j = 0; j < majors.length(); j++) {
				JSONObject m = majors.getJSONObject(j);
				details.put(new JSONObject().put("id", enrollmentId + String.format("%02d", j + 1)).put("enrollmentId", enrollmentId)
						.put("enrollmentNo", m.getString("enrollmentNo")).put("majorName", m.getString("majorName")).put("passLine", m.getString("passLine")));
			}
			enrollments.put(new JSONObject().put("id", enrollmentId).put("collegeId", c.getString("id")).put("enrollmentInfo", year.optString("info"))
					.put("enrollmentYear", year.getString("year")).put("enrollmentDetailList", details));
		}
		return StubServer.ok("").put("collegeInformation", summary(c).put("description", c.optString("description"))).put("collegeEnrollment", enrollments);
	}

	private static JSONObject summary(JSONObject c) throws Exception {
		String image = c.optString("image");
		return new JSONObject().put("id", c.getString("id")).put("collegeName", c.getString("collegeName")).put("area", c.optString("area"))
				.put("imagePath", image.isEmpty() ? "" : StubServer.fileUrl(image)).put("requestCount", c.optString("requestCount", "0"))
				.put("rating", c.optString("rating", "0"));
	}

	private static String arg(Map<String, String> q, String name) {
		String value = q.get(name);
		return value == null ? "" : value.trim();
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	private static boolean has(JSONArray codes, String code) throws Exception {
		for (int i = 0; i < codes.length(); i++) {
			if (codes.getString(i).equals(code)) {
				return true;
			}
		}
		return false;
	}

	/** Whether any enrolment year lists a major whose name contains the text. */
	private static boolean teaches(JSONObject c, String major) throws Exception {
		JSONArray years = c.getJSONArray("enrollments");
		for (int i = 0; i < years.length(); i++) {
			JSONArray majors = years.getJSONObject(i).getJSONArray("majors");
			for (int j = 0; j < majors.length(); j++) {
				if (majors.getJSONObject(j).getString("majorName").contains(major)) {
					return true;
				}
			}
		}
		return false;
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}
}
