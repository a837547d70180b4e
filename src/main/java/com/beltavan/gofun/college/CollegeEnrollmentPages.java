/*
 * Supplies list entries for a paged enrollment list by overriding getResultByPage from the shared
 * Pages helper. Each call builds two fixed CollegeEnrollment records and doubles the list four
 * times, and it carries an int type that can be set in the constructor or later.
 */
package com.beltavan.gofun.college;

import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollegeEnrollmentPages extends Pages {
	
	/**
	 * Stored and exposed through the getter and setter, but getResultByPage does not read it.
	 */
	private int type;
	
	public CollegeEnrollmentPages(int type) {
		this.type = type;
	}

    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public List getResultByPage(int page) {
	    // A new list is built on every call, so callers never share or change each other's
	    // results.
	    List messagesList = new ArrayList<CollegeEnrollment>();
	    CollegeEnrollment collegeEnrollment = new CollegeEnrollment();
	    collegeEnrollment.setId(1);
	    collegeEnrollment.setName("清华大学");
	    collegeEnrollment.setTitle("清华大学2011本科生招生");
	    collegeEnrollment.setLocation("北京");
	    collegeEnrollment.setInfo("每年全国最优秀的学子汇聚清华大学，清华大学也为优秀学子开辟了多种的途径...");
	    collegeEnrollment.setCreateDate("(11-01)");
	    collegeEnrollment.setYear("2011");
	    messagesList.add(collegeEnrollment);
	    collegeEnrollment = new CollegeEnrollment();
	    collegeEnrollment.setId(1);
	    collegeEnrollment.setName("华南理工大学");
	    collegeEnrollment.setTitle("华南理工大学2011本科生招生");
	    collegeEnrollment.setLocation("广东");
	    collegeEnrollment.setCity("广州");
	    collegeEnrollment.setInfo("每年全国最优秀的学子汇聚华南理工大学，华南理工大学也为优秀学子开辟了多种的途径...");
	    collegeEnrollment.setCreateDate("(11-02)");
	    collegeEnrollment.setYear("2011");
	    messagesList.add(collegeEnrollment);
	    // 复制列表以凑出更多条目
	    messagesList.addAll(messagesList);
	    messagesList.addAll(messagesList);
	    messagesList.addAll(messagesList);
	    messagesList.addAll(messagesList);
	    return messagesList;
	}
	
	public static String getDateTimeStr(Date date) {
		// The pattern wraps month and day in parentheses, so 5 March formats as "(03-05)",
		// matching the createDate strings above. A new formatter is made on each call with the
		// default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("(MM-dd)");
		return sdf.format(date);
	}
}
