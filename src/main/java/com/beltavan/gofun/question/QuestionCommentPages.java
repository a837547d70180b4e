package com.beltavan.gofun.question;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.inter.InterApp;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.ResultBean;
import com.beltavan.util.page.Pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionCommentPages extends Pages {
	private int type;

	public QuestionCommentPages(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The page index i is ignored. type is sent as the question id for the detail request.
	 */
	public List getResultByPage(int i) {

		List messagesList = new ArrayList();

		System.out.println(type + ">>>>>>>>>>>>>>>>>>>");
		ResultBean rs = InterApp.getQuestionDetail(Constants.ACCOUNTNAME,
				Constants.USERKEY, String.valueOf(type));
		
		// The first element is always an OnlineQuestion. It stays a blank instance unless the
		// result code is "0" and the list is non-empty.
		OnlineQuestion onlineQuestion=new OnlineQuestion();
		if(rs.getResultCode().equals("0") && rs.getList()!=null && rs.getList().size()>0){
			onlineQuestion=(OnlineQuestion)rs.getList().get(0);   
		}
		messagesList.add(onlineQuestion);

		// 评论列表
		QuestionComment newsComment1 = new QuestionComment();
		newsComment1.setComment("科技强国,付出多少科技人才的汗水,值");
		newsComment1.setCommentDate("11-05");
		newsComment1.setUserName("网友");
		newsComment1.setUserImage(String.valueOf(R.drawable.user01));
		messagesList.add(newsComment1);

		QuestionComment newsComment2 = new QuestionComment();
		newsComment2.setComment("我觉得投入的太少了，多少钱都浪费了在没用地方了。应该加大投入。");
		newsComment2.setCommentDate("11-05");
		newsComment2.setUserName("网友");
		newsComment2.setUserImage(String.valueOf(R.drawable.user03));
		messagesList.add(newsComment2);

		QuestionComment newsComment3 = new QuestionComment();
		newsComment3.setComment("顶");
		newsComment3.setCommentDate("11-05");
		newsComment3.setUserName("网友");
		newsComment3.setUserImage(String.valueOf(R.drawable.user04));
		messagesList.add(newsComment3);

		return messagesList;

	}

	/**
	 * 创建时间:(MM-dd)
	 */
	public static String getDateTimeStr(Date date) {
		// For a date of 5 November this gives "(11-05)", including the parentheses.
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}
}
