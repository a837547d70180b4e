package com.beltavan.gofun.question;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.collection.CollectionOpt;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuUserPages extends Pages {
	private int type;

	public QuUserPages(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The online supporter list (any type but 2) comes whole for every page index i. Type 2
	 * returns favourites of kind "S" as page 1 only.
	 */
	public List getResultByPage(int i) {
		List list ;
		if (type == 2) {
			list=i == 1 ? CollectionOpt.queryFavouriteListByType("S") : new ArrayList();
		} else {
			ResultBean rs =InterApp.getOnlineSupporterList(Constants.ACCOUNTNAME, Constants.USERKEY);
			list=rs.getList();
		}
		return list;
	}

	/**
	 * 创建时间:yyyy-MM-dd
	 */
	public static String getDateTimeStr(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

}
