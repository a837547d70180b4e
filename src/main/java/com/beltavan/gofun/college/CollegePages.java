package com.beltavan.gofun.college;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.collection.CollectionOpt;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.util.ArrayList;
import java.util.List;

/**
 * Page source for college lists. Type 1 is the college search using the criteria set below, type
 * 2 the user's favourite colleges (category "C").
 */
public class CollegePages extends Pages {

	private int type;
	private String collegeName;
	private String location;
	private String grader;
	private String subject;
	private String major;
	private String sortType;

	public CollegePages(int type) {
		this.type = type;
	}

	public void setCollegeName(String collegeName) {
		this.collegeName = collegeName;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setGrader(String grader) {
		this.grader = grader;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	/**
	 * Favourites come as one whole list, given as page 1 only (a later page would repeat it). Search
	 * results are used only on result code "0" with a list; anything else gives an empty list. A
	 * criterion never set is sent as "" (not as the text "null").
	 */
	@Override
	public List getResultByPage(int page) {
		List messagesList = new ArrayList();
		if (type == 1) {
			ResultBean rs = InterApp.queryCollegeList(Constants.ACCOUNTNAME, Constants.USERKEY, text(collegeName), text(location),
					text(grader), text(subject), text(major), text(sortType), page, getPerPageSize());
			if (rs != null && "0".equals(rs.getResultCode()) && rs.getList() != null) {
				messagesList = rs.getList();
			}
		} else if (type == 2 && page == 1) {
			messagesList = CollectionOpt.queryFavouriteListByType("C");
		}
		return messagesList;
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
