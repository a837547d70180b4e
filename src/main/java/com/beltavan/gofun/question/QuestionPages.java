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

/**
 * 问答相关
 * 
 * */
public class QuestionPages extends Pages {
	//问答类型（U 或 N:最新）
	private String type;
	//收藏标识
	private boolean isCollection;

	public QuestionPages(String type) {
		this.type=type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}
	/**
	 * The page argument is ignored, and each call returns the whole list, except that favourites
	 * mode reads entries of type "O", whatever type is set, as page 1 only. Any other type, a
	 * non-"0" code or an empty result gives an empty list.
	 */
	@Override
	public List getResultByPage(int page) {

		List messagesList = new ArrayList();
		if(isCollection){
			messagesList=page == 1 ? CollectionOpt.queryFavouriteListByType("O") : messagesList;
		}else{
			if (type.equals("U")) {
				ResultBean rs = InterApp.queryQuestionList(Constants.ACCOUNTNAME, Constants.USERKEY, type);
				if (rs.getResultCode().equals("0") && rs.getList() != null && rs.getList().size() > 0) {
					messagesList = rs.getList();
				}
			} else if (type.equals("N")) {
				ResultBean rs = InterApp.queryLatestQuestionList(Constants.ACCOUNTNAME, Constants.USERKEY);
				if (rs.getResultCode().equals("0") && rs.getList() != null && rs.getList().size() > 0) {
					messagesList = rs.getList();
				}
			}
		}
		

		return messagesList;

	}

	/**
	 * A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. For
	 * example, 5 March gives "(03-05)".
	 */
	public static String getDateTimeStr(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("(MM-dd)");
		return simpleDateFormat.format(date);
	}
	 
}
