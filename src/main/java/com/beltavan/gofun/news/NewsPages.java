/*
 * Pages source for the news list. getResultByPage picks one of three sources: the stored
 * favourites, the child-type query or the plain type query. The per-page size of 10 set in the
 * constructor matches the 10 each query sends. Any failed or empty query gives an empty list,
 * never null.
 */
package com.beltavan.gofun.news;

import com.beltavan.gofun.collection.CollectionOpt;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsPages extends Pages {

	private String type;
	private String hasChild;
	private String keyword;
	private boolean isCollection;

	public NewsPages(String type, String hasChild) {
		this.type = type;
		this.hasChild = hasChild;
		// Kept equal to the literal 10 passed to both InterApp queries below.
		setPerPageSize(10);
	}

	public String getType() {
		return type;
	}

	public String getHasChild() {

		return hasChild;
	}

	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Favourites take priority, ignore type and keyword, and come whole as page 1. Otherwise
	 * hasChild "true", in any case, selects the child-type query. Pages hold 10 items and a null
	 * keyword is sent as "".
	 */
	@Override
	public List getResultByPage(int page) {
		List messagesList = new ArrayList();
		if (isCollection) {
			// Favourites come whole on page 1, so every later page is empty and paging stops after
			// one page.
			messagesList = page == 1 ? CollectionOpt.queryFavouriteListByType("I") : messagesList;
		} else if (hasChild != null
				&& hasChild.toLowerCase().equals("true")) {
			ResultBean rs = InterApp.getAllChildNewsListByType(type, page,
					10, keyword == null ? "" : keyword);
			// Only result code "0" counts as success. Any other code, a null list or an empty list
			// leaves the empty ArrayList.
			if (rs != null && rs.getResultCode().equals("0")) {
				if (rs.getList() != null && rs.getList().size() > 0) {
					messagesList = rs.getList();
				}
			}
		} else {
			ResultBean rs = InterApp.getNewsListByType(type, page,
					10, keyword == null ? "" : keyword);
			if (rs != null && rs.getResultCode().equals("0")) {
				if (rs.getList() != null && rs.getList().size() > 0) {
					messagesList = rs.getList();
				}
			}
		}
		return messagesList;
	}

	/**
	 * Same format as NewsDetailPages: 5 March gives "(03-05)".
	 */
	public static String getDateTimeStr(Date date) {
		SimpleDateFormat dateformat = new SimpleDateFormat("(MM-dd)");
		return dateformat.format(date);
	}

}
