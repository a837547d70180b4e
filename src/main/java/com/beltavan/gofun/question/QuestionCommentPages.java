/*
 * Builds the item list for one question's detail screen: the question fetched by questionId,
 * followed by fixed comments. getResultByPage calls InterApp.getQuestionDetail synchronously and
 * returns four items. The OnlineQuestion comes first and three QuestionComment objects follow it.
 * The setter changes which question the next load requests.
 */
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
	private int questionId;

	public QuestionCommentPages(int questionId) {
		this.questionId = questionId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	/**
	 * The page index i is ignored. questionId is sent for the detail request.
	 */
	public List getResultByPage(int i) {

		List messagesList = new ArrayList();

		System.out.println(questionId + ">>>>>>>>>>>>>>>>>>>");
		ResultBean rs = InterApp.getQuestionDetail(Constants.ACCOUNTNAME,
				Constants.USERKEY, String.valueOf(questionId));
		
		OnlineQuestion onlineQuestion=new OnlineQuestion();
		// A result code other than "0", a null list or an empty list leaves an empty
		// OnlineQuestion in first place. Position 0 is therefore filled even when no question
		// comes back.
		if(rs.getResultCode().equals("0") && rs.getList()!=null && rs.getList().size()>0){
			onlineQuestion=(OnlineQuestion)rs.getList().get(0);   
		}
		messagesList.add(onlineQuestion);

		// 评论列表
		QuestionComment comment1 = new QuestionComment();
		comment1.setComment("科技强国,付出多少科技人才的汗水,值");
		comment1.setCommentDate("11-05");
		comment1.setUserName("网友");
		// Each comment stores a drawable resource id, converted to a decimal string, in its user
		// image field.
		comment1.setUserImage(String.valueOf(R.drawable.user01));
		messagesList.add(comment1);

		QuestionComment comment2 = new QuestionComment();
		comment2.setComment("我觉得投入的太少了，多少钱都浪费了在没用地方了。应该加大投入。");
		comment2.setCommentDate("11-05");
		comment2.setUserName("网友");
		comment2.setUserImage(String.valueOf(R.drawable.user03));
		messagesList.add(comment2);

		QuestionComment comment3 = new QuestionComment();
		comment3.setComment("顶");
		comment3.setCommentDate("11-05");
		comment3.setUserName("网友");
		comment3.setUserImage(String.valueOf(R.drawable.user04));
		messagesList.add(comment3);

		return messagesList;

	}

	/**
	 * 创建时间:(MM-dd)
	 */
	public static String getDateTimeStr(Date date) {
		// The parentheses are literal in the pattern, so a date of 5 November is formatted as
		// "(11-05)".
		SimpleDateFormat format = new SimpleDateFormat("(MM-dd)");
		return format.format(date);
	}
}
