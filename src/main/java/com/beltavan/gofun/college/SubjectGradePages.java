/*
 * Supplies the option labels and matching codes for category and batch pickers in a college
 * lookup. A hard-coded table ties each category label to its batch labels, while three lists
 * (category, batch and early-admission batch) are fetched from InterApp by parameter key and
 * cached in static fields on first use. Each label getter loads its list if needed, then copies
 * the Dictionary descriptions into a String array whose positions match the list. A picker index
 * from that array can then be passed to the matching code getter to read that entry's dictValue.
 */
package com.beltavan.gofun.college;

import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;

import java.util.List;

public class SubjectGradePages {
	
	
	/**
	 * The first entry is a placeholder; every entry here is also used as a key in gradeMap below.
	 */
	public static String[] subject = { "请选择","文科类", "理科类", "音乐类", "美术类","体育类" };

	/**
	 * Shared by all instances and filled once by the static block when the class loads, with batch
	 * labels added per category in the order listed.
	 */
	public static ParentChildBean gradeMap = new ParentChildBean();
	
	static {
		
		// Maps the placeholder to itself, so it still has an entry in the table.
		gradeMap.put("请选择","请选择");
		gradeMap.put("文科类","提前批.第一批本科");
		gradeMap.put("文科类","提前批.招收自主选拔考试、艺术特长生、高水平运动员的院校");
		gradeMap.put("文科类","提前批.第二批本科A类");
		gradeMap.put("文科类","提前批.第三批专科A类");
		gradeMap.put("文科类","第一批本科");
		gradeMap.put("文科类","第二批本科A类");
		gradeMap.put("文科类","第二批本科B类");
		gradeMap.put("文科类","第三批专科A类");
		gradeMap.put("文科类","第三批专科B类");
	
		gradeMap.put("理科类","提前批.第一批本科");
		gradeMap.put("理科类","提前批.招收自主选拔考试、艺术特长生、高水平运动员的院校");
		gradeMap.put("理科类","提前批.第二批本科A类");
		gradeMap.put("理科类","提前批.第三批专科A类");
		gradeMap.put("理科类","第一批本科");
		gradeMap.put("理科类","第二批本科A类");
		gradeMap.put("理科类","第二批本科B类");
		gradeMap.put("理科类","第三批专科A类");
		gradeMap.put("理科类","第三批专科B类");
		
		// The art entries below repeat these fifteen labels in the same order.
		gradeMap.put("音乐类","提前批.第零批本科单考");
		gradeMap.put("音乐类","提前批.第零批本科单考+统考"); // 只有艺术类
		gradeMap.put("音乐类","提前批.第零批本科统考"); // 只有艺术类
		gradeMap.put("音乐类","提前批.第一批本科单考");
		gradeMap.put("音乐类","提前批.第一批本科统考+单考");// 只有艺术类
		gradeMap.put("音乐类","提前批.第二批本科A类单考");
		gradeMap.put("音乐类","提前批.第二批本科A类统考+单考");// 只有艺术类
		gradeMap.put("音乐类","提前批.第二批本科A类统考");
		gradeMap.put("音乐类","提前批.第二批本科B类单考");
		gradeMap.put("音乐类","提前批.第二批本科B类统考");
		gradeMap.put("音乐类","提前批.第零批专科单考");
		gradeMap.put("音乐类","提前批.第三批专科A类单考"); // 只有艺术类
		gradeMap.put("音乐类","提前批.第三批专科A类统考");
		gradeMap.put("音乐类","提前批.第三批专科B类单考");
		gradeMap.put("音乐类","提前批.第三批专科B类统考"); // 只有艺术类
   
		
		gradeMap.put("美术类","提前批.第零批本科单考");
		gradeMap.put("美术类","提前批.第零批本科单考+统考"); // 只有艺术类
		gradeMap.put("美术类","提前批.第零批本科统考"); // 只有艺术类
		gradeMap.put("美术类","提前批.第一批本科单考");
		gradeMap.put("美术类","提前批.第一批本科统考+单考");// 只有艺术类
		gradeMap.put("美术类","提前批.第二批本科A类单考");
		gradeMap.put("美术类","提前批.第二批本科A类统考+单考");// 只有艺术类
		gradeMap.put("美术类","提前批.第二批本科A类统考");
		gradeMap.put("美术类","提前批.第二批本科B类单考");
		gradeMap.put("美术类","提前批.第二批本科B类统考");
		gradeMap.put("美术类","提前批.第零批专科单考");
		gradeMap.put("美术类","提前批.第三批专科A类单考"); // 只有艺术类
		gradeMap.put("美术类","提前批.第三批专科A类统考");
		gradeMap.put("美术类","提前批.第三批专科B类单考");
		gradeMap.put("美术类","提前批.第三批专科B类统考"); // 只有艺术类
		
		
		gradeMap.put("体育类","提前批.第一批本科");
		gradeMap.put("体育类","提前批.第二批本科A类"); 
		gradeMap.put("体育类","提前批.第二批本科B类");
		gradeMap.put("体育类","提前批.第三批专科A类");
		gradeMap.put("体育类","提前批.第三批专科B类");
	}

	
	/** 文理科/专科 **/

	public static List subjectList; // 文理科/专科
	
	public static void initSubject() {
		// Any exception is swallowed and subjectList keeps its previous value, so a failed load
		// shows up to callers as a null list.
		try {
			ResultBean rs = InterApp.getParameter("COLLEGE_SUBJECT", null);
			// A null result leaves the field null, so the next getSubject or getSubjectSk call
			// tries the fetch again.
			if (rs == null || rs.getList() == null)
				return;
			subjectList = rs.getList();
		} catch (Exception e) {
		}

	}

	// 文理科/专科
	public String[] getSubject() {
		if (subjectList == null)
			initSubject();
		// Returns null rather than an empty array both when loading failed and when the loaded
		// list is empty.
		if (subjectList == null || subjectList.size() <= 0)
			return null;

		// values[i] comes from list entry i, so getSubjectCode(i) returns the code for the label
		// at position i.
		String[] values = new String[subjectList.size()];

		for (int i = 0; i < subjectList.size(); i++) {
			Dictionary dictionary = (Dictionary) subjectList.get(i);
			values[i] = dictionary.getDescription();
		}
		
		return values;
	}
	
	// 文理科code
	public String  getSubjectCode(int index) {
		// Does not load the list itself: before getSubject or getSubjectSk has loaded it, this
		// returns an empty string. The index must lie between 0 and size minus 1, or List.get
		// throws.
		if (subjectList == null || subjectList.size() <= 0)
			return "";
		Dictionary dictionary = (Dictionary) subjectList.get(index);
		return dictionary.getDictValue();
	}
	
	
	/** 文理科/专科   end **/
	
	
	/*** 取体音美  **/
	public String[] getSubjectSk() {
		if (subjectList == null)
			initSubject();
		if (subjectList == null || subjectList.size() <= 0)
			return null;

		// Three fixed slots, filled from slot 0 in list order with only the matching descriptions.
		// For example, if just two matches are found, slot 2 stays null.
		String[] values = new String[3];
		int k = 0;
		for (int i = 0; i < subjectList.size(); i++) {
			Dictionary dictionary = (Dictionary) subjectList.get(i);
			if (dictionary.getDescription().equals("体育")||dictionary.getDescription().equals("音乐")||dictionary.getDescription().equals("美术")) {
				values[k] = dictionary.getDescription();
				k++;
			}
				
		}
		
		return values;
	}
	

	/**** 届别  **/
	public static List gradeList; // 届别
	/**
	 * 初始化所有届别数据
	 */
	public static void initGrade() {
		try {
			// Same load pattern as initSubject, but for the batch list, cached in gradeList.
			ResultBean rs = InterApp.getParameter("COLLEGE_GRADE", null);
			if (rs == null || rs.getList() == null)
				return;
			gradeList = rs.getList();
		} catch (Exception e) {
		}

	}

	/**
	 * 获得所有届别数据（subject 未使用）
	 */
	public String[] getGrades(String subject) {
		if (gradeList == null)
			initGrade();
		if (gradeList == null || gradeList.size() <= 0)
			return null;

		String[] values = new String[gradeList.size()];

		for (int i = 0; i < gradeList.size(); i++) {
			Dictionary dictionary = (Dictionary) gradeList.get(i);
			values[i] = dictionary.getDescription();
		}
		return values;
	}

	// 届别code
	public String getGradeCode(int index) {
		if (gradeList == null || gradeList.size() <= 0)
			return "";
		// The index refers to positions in the array from getGrades, and the same 0 to size minus
		// 1 range applies.
		Dictionary dictionary = (Dictionary) gradeList.get(index);
		return dictionary.getDictValue();
	}
	///// 提前批招生的本科、专科院校 /////
	public static List gradeListPre; // 届别
	/**
	 * 初始化提前招生的所有届别数据
	 */
	public static void initGradePre() {
		try {
			// Uses its own key and field, so the early-admission list is cached apart from
			// gradeList and neither load overwrites the other.
			ResultBean rs = InterApp.getParameter("COLLEGE_PRE_GRADE", null);
			if (rs == null || rs.getList() == null)
				return;
			gradeListPre = rs.getList();
			
		} catch (Exception e) {
		}

	}

	/**
	 * 获得提前招生的所有届别数据（subject 未使用）
	 */
	public String[] getGradesPre(String subject) {
		if (gradeListPre == null)
			initGradePre();
		if (gradeListPre == null || gradeListPre.size() <= 0)
			return null;

		String[] values = new String[gradeListPre.size()];
		for (int i = 0; i < gradeListPre.size(); i++) {
			Dictionary dictionary = (Dictionary) gradeListPre.get(i);
			values[i] = dictionary.getDescription();
		}
		return values;
	}

	// 提前批 数据id
	public String getGradeCodePre(int index) {
		if (gradeListPre == null || gradeListPre.size() <= 0)
			return "";
		// The index refers to positions in the array from getGradesPre, not from getGrades.
		Dictionary dictionary = (Dictionary) gradeListPre.get(index);
		return dictionary.getDictValue();
	}
	
}
