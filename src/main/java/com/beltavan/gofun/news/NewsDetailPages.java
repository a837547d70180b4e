/*
 * Pages source for one article: every page number, the page argument included, returns the whole
 * list from InterApp.getNewsInfo for newsid, or an empty list when the result or its list is null.
 */
package com.beltavan.gofun.news;

import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsDetailPages extends Pages {

	private int newsid;

	public NewsDetailPages(int newsid) {
		this.newsid = newsid;
	}

	public int getNewsid() {
		return newsid;
	}

	public void setNewsid(int newsid) {
		this.newsid = newsid;
	}

	@Override
	public List getResultByPage(int page) {
		List messagesList = new ArrayList();
		ResultBean rs = InterApp.getNewsInfo(newsid);
		if (rs != null && rs.getList() != null) {
			messagesList = rs.getList();
		}
		return messagesList;
	}

	/**
	 * For example, 5 March gives "(03-05)".
	 */
	public static String getDateTimeStr(Date date) {
		SimpleDateFormat dateformat = new SimpleDateFormat("(MM-dd)");
		return dateformat.format(date);
	}
}
