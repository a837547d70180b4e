/*
 * Wraps the InterApp favourite and rating calls for the signed-in user, passing
 * Constants.ACCOUNTNAME and Constants.USERKEY on every call. Each int method turns the server's
 * ResultBean into a status: 0 when the result code is "0", and -1 for a null result, any other
 * code, or an exception, which is printed. Callers compare the status with 0 instead of reading
 * the ResultBean themselves.
 */
package com.beltavan.gofun.collection;

import com.beltavan.gofun.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏、评分操作
 *
 */
public class CollectionOpt {

	public static int addFavourites(String category,int referenceId) {
		try {
			ResultBean rs = InterApp.addFavourites(Constants.ACCOUNTNAME,Constants.USERKEY,category,referenceId);
			if(rs!=null){
				if(rs.getResultCode()!=null&&rs.getResultCode().equals("0")){//正常
					return 0;
				}else if(rs.getReason()!=null&&rs.getReason().equals("该收藏已存在")){
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static int submitUserRating(String category,int referenceId,int rating) {
		try {
			ResultBean rs = InterApp.submitUserRating(Constants.ACCOUNTNAME,
					Constants.USERKEY,category,referenceId,rating);
			if(rs!=null){
				if(rs.getResultCode()!=null&&rs.getResultCode().equals("0")){//正常
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static int delFavourites(String category,int referenceId) {
		try {
			ResultBean rs = InterApp.deleteFavourites(Constants.ACCOUNTNAME,Constants.USERKEY,category,referenceId);
			if(rs!=null){
				if(rs.getResultCode()!=null&&rs.getResultCode().equals("0")){//正常
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static int delFavouritesE(String category,int favouriteId) {
		try {
			ResultBean rs = InterApp.deleteFavouritesE(Constants.ACCOUNTNAME,
					Constants.USERKEY,category,favouriteId);
			if(rs!=null){
				if(rs.getResultCode()!=null&&rs.getResultCode().equals("0")){//正常
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static List queryFavouriteListByType(String category) {
		try {
			ResultBean rs = InterApp.queryFavouriteListByType(Constants.ACCOUNTNAME,
					Constants.USERKEY,category);
			if(rs!=null){
				if(rs.getResultCode()!=null&&rs.getResultCode().equals("0")){//正常
				if(rs.getList()!=null)
						return rs.getList();
				}
			}
		} catch (Exception e) {
		}
		// Any failure, including an exception, yields a new empty list and never null; here the
		// exception is not printed.
		return new ArrayList();
	}
	
}
