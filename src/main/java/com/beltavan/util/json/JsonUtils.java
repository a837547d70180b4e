/*
 * Turns JSON response strings into ResultBean objects for callers that work with the model
 * classes. Every public static method follows one pattern: a null input gives result code "1".
 * Otherwise the method parses the text, copies resultCode and reason, and on code "0" (or, for
 * some methods, whatever the code) maps arrays or nested objects into model instances collected in
 * a raw List. That List is attached to the bean only after the whole parse succeeds, and most
 * failures are caught inside each method, so callers always get a bean back rather than an
 * exception. Several fields are normalised on the way: ratings are clamped to 0..10, times are cut
 * to a fixed length, titles are trimmed and image paths are unescaped.
 */
package com.beltavan.util.json;

import com.beltavan.model.CollegeEnrollment;
import com.beltavan.model.CollegeInformation;
import com.beltavan.model.Dictionary;
import com.beltavan.model.EnrollmentDetail;
import com.beltavan.model.ExamResult;
import com.beltavan.model.ImagePathLink;
import com.beltavan.model.InformationComment;
import com.beltavan.model.InformationDetail;
import com.beltavan.model.InformationType;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.model.ResultBean;
import com.beltavan.model.UserAccount;
import com.beltavan.model.WeiboAccount;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so one parse never affects another, and methods can be
 * called in any order.
 */
public class JsonUtils {
     /**
      * login json to object
      * @param json
      * @return
      */
    public static ResultBean jsonToLogin(String json) {
        // The bean is created before parsing and returned on every path, so callers never receive
        // null; after a failure it keeps whatever was set before the exception.
        ResultBean rs = new ResultBean();

        try {
            // A null response gets result code "1" and no reason or key, so a caller testing for
            // "0" treats it like any non-success answer.
            if (json != null) {
                JSONObject jb = new JSONObject(json);
            
                // getString throws JSONException for a missing key, so a response without
                // resultCode leaves the bean with no fields set.
                rs.setResultCode(jb.getString("resultCode"));
                
                // userKey is read only for code "0"; any other code, for example "2", leaves it
                // unset. reason is required in both cases and read afterwards, so a success
                // response without reason keeps the key already stored but still lands in the
                // catch.
                if (rs.getResultCode().equals("0")) {
                    rs.setUserKey(jb.getString("userKey"));
                }

                rs.setReason(jb.getString("reason"));
            }
            else {
                rs.setResultCode("1");
            }
        }
        catch (JSONException e) {
            // Only JSONException is caught here, unlike most methods below, which catch Exception;
            // any other runtime exception reaches the caller.
            e.printStackTrace();
        }

        return rs;
    }
    
    /**
     * Reads an account-validation response whose account fields sit directly on the top-level
     * object next to resultCode. On "0" the bean gets a list with exactly one UserAccount plus the
     * userKey; on any other code the list is empty.
     */
    public static ResultBean jsonValidateAccount(String json) {
        ResultBean rs = new ResultBean();
        // The list is attached only after the parse completes, so on an exception getList returns
        // whatever ResultBean holds by default.
        List list = new ArrayList();
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // Every key below is required; the first missing one throws. For example, a
                // response lacking only mobileNo fails after fifteen setters, and the account
                // never reaches the bean.
                if (rs.getResultCode().equals("0")) {
                    UserAccount userAccount = new UserAccount();
                    userAccount.setExamReferenceNo(jb.getString("examReferenceNo"));
                    userAccount.setBirthday(jb.getString("birthday"));
                    userAccount.setStatus(jb.getString("status"));
                    userAccount.setLastUpdateTime(jb.getString("lastUpdateTime"));
                    userAccount.setRegisterChannel(jb.getString("registerChannel"));
                    userAccount.setPassword(jb.getString("password"));
                    userAccount.setUpdatedBy(jb.getString("updatedBy"));
                    // The JSON key "id" feeds accountId, not a field named id.
                    userAccount.setAccountId(jb.getString("id"));
                    userAccount.setAccountName(jb.getString("accountName"));
                    userAccount.setCreatedBy(jb.getString("createdBy"));
                    userAccount.setEmail(jb.getString("email"));
                    userAccount.setUserName(jb.getString("userName"));
                    userAccount.setIconId(jb.getString("iconId"));
                    userAccount.setGender(jb.getString("gender"));
                    userAccount.setCreationTime(jb.getString("creationTime"));
                    userAccount.setMobileNo(jb.getString("mobileNo"));
                    
                    list.add(userAccount);
                    
                    // userKey is read after the account joins the local list but before that list
                    // is attached, so a missing userKey throws and the caller sees neither the key
                    // nor the account.
                    rs.setUserKey(jb.getString("userKey"));
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * user login json to object
     * @param json
     * @return
     */
    public static ResultBean jsonToUser(String json) {
        // Copies only resultCode and reason and never calls setList, so getList returns whatever
        // ResultBean holds by default.
        ResultBean rs = new ResultBean();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
            }
            else {
                rs.setResultCode("1");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    
    /**
     * get user account info json to object
     * @param json
     * @return
     */
    public static ResultBean jsonToGetAccountInfo(String json, String userKey) {
        // On "0" the list ends up with one UserAccount built from the nested "userAccount" object;
        // otherwise it stays empty.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // Reads a different subset of keys than jsonValidateAccount: it adds
                // questionAnswer, secureQuestionCode and acceptNotice and leaves out password,
                // status, the audit fields and the timestamps. A missing key among these throws,
                // and no account is returned.
                if (rs.getResultCode().equals("0")) {
                    JSONObject accountJson = jb.getJSONObject("userAccount");
                    
                    UserAccount userAccount = new UserAccount();
                    userAccount.setExamReferenceNo(accountJson.getString("examReferenceNo"));
                    userAccount.setBirthday(accountJson.getString("birthday"));
                    userAccount.setAccountId(accountJson.getString("id"));
                    userAccount.setAccountName(accountJson.getString("accountName"));
                    userAccount.setEmail(accountJson.getString("email"));
                    userAccount.setUserName(accountJson.getString("userName"));
                    userAccount.setIconId(accountJson.getString("iconId"));
                    userAccount.setGender(accountJson.getString("gender"));
                    userAccount.setMobileNo(accountJson.getString("mobileNo"));
                    userAccount.setQuestionAnswer(accountJson.getString("questionAnswer"));
                    userAccount.setSecureQuestionCode(accountJson.getString("secureQuestionCode"));
                    userAccount.setAcceptNotice(accountJson.getString("acceptNotice"));
                    
                    list.add(userAccount);
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * query favourites list
     * @param json
     * @return
     */
    public static ResultBean jsonQueryFavouriteListByType(String json, String category) {
        // One method serves several favourite kinds: the category letter decides which model class
        // is built from each entry of the "favourites" array, so the returned list holds one kind
        // of object per call.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // category is compared only after a "0" code; a null category then throws
                // NullPointerException, which the catch at the end absorbs, leaving resultCode and
                // reason set but no list attached.
                if (rs.getResultCode().equals("0")) {
                    // A "0" response without a favourites array throws here and ends the parse.
                    JSONArray favourites = jb.getJSONArray("favourites");
                    
                    // "I" builds InformationDetail, "E" ExamResult, "O" OnlineQuestion, "C"
                    // CollegeInformation and "S" OnlineSupporter. Any other letter, including
                    // lowercase "i", matches no branch and returns code "0" with an empty list.
                    if (category.equals("I")) {                        
                        for (int i = 0; i < favourites.length(); i++) {
                            // The cast assumes each entry is an object; a string or nested array
                            // entry throws ClassCastException, and because the catch is outside
                            // the loop, every entry parsed so far is lost.
                            JSONObject favouriteJson = (JSONObject) favourites.get(i);
                            
                            InformationDetail informationDetail = new InformationDetail();
                            
                            String publishTime = favouriteJson.getString("publishTime");
                            // Keeps only the first 10 characters of longer values, so a
                            // 19-character time string is shortened to its first 10 characters;
                            // values of 10 characters or fewer, and the empty string, are stored
                            // unchanged.
                            if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                                publishTime = publishTime.substring(0, 10);
                            }
                            informationDetail.setPublishTime(publishTime);
                            
                            informationDetail.setIsNew(favouriteJson.getString("isNew"));
                            informationDetail.setTypeCode(favouriteJson.getString("typeCode"));
                            informationDetail.setTitleColor(favouriteJson.getString("titleColor"));
                            informationDetail.setCommentCount(favouriteJson.getString("commentCount"));
                            informationDetail.setId(favouriteJson.getString("id"));
                            informationDetail.setContent(favouriteJson.getString("content"));
                            informationDetail.setRequestCount(favouriteJson.getString("requestCount"));
                            informationDetail.setOnTop(favouriteJson.getString("onTop"));
                            informationDetail.setTitle(favouriteJson.getString("title"));
                            
                            // The rating starts at 0 and is clamped to 0..10: "12.5" becomes 10,
                            // "-3" becomes 0 and "7.5" stays 7.5.
                            float rating = 0;
                            try {
                                // The has check lets entries without a rating fall back to 0; a
                                // rating present but not numeric, such as "n/a", makes parseFloat
                                // throw NumberFormatException, which the empty catch swallows, so
                                // the entry still gets 0.
                                if (favouriteJson.has("rating")) {
                                    rating = Float.parseFloat(favouriteJson.getString("rating"));
                                    if (rating < 0) {
                                        rating = 0;
                                    }
                                    if (rating > 10) {
                                        rating = 10;
                                    }
                                }
                            }
                            catch (Exception e) {}
                            informationDetail.setRating(rating);
                            
                            list.add(informationDetail);
                        }
                    } 
                    else if (category.equals("E")) {
                        // Declared outside the loop so that the id from the latest object entry
                        // carries over to every array entry that follows it; before any object
                        // entry it is "", so result rows that come first get an empty favouriteId.
                        String favouriteId = "";
                        for (int i = 0; i < favourites.length(); i++) {
                            // The array mixes two element kinds. For example, [ {favouriteId:"7"},
                            // [r1, r2], {favouriteId:"9"}, [r3] ] yields r1 and r2 tagged "7" and
                            // r3 tagged "9". Entries of any other class are skipped. The exact
                            // class test would also skip a subclass of JSONObject or JSONArray.
                            Object obj = favourites.get(i);
                            
                            if (obj.getClass() == JSONObject.class) {
                                JSONObject favouriteJson = (JSONObject) favourites.get(i);
                                favouriteId = favouriteJson.getString("favouriteId");
                            }
                            
                            if (obj.getClass() == JSONArray.class) {
                                JSONArray results = (JSONArray) favourites.get(i);
                                
                                for (int j = 0; j < results.length(); j++) {
                                    JSONObject resultJson = (JSONObject) results.get(j);
                                    
                                    ExamResult examResult = new ExamResult();
                                    // ZKZH is taken from key "ZKZH" or, if that is missing, from
                                    // "KSH"; if both are missing the inner catches leave ZKZH
                                    // unset and the row is still added.
                                    try {
                                        examResult.setZKZH(resultJson.getString("ZKZH"));
                                    }
                                    catch (Exception e) {
                                        try {
                                            examResult.setZKZH(resultJson.getString("KSH"));
                                        }catch(Exception e2){}
                                    }
                                    // XM and CJ are required; a missing one throws past the inner
                                    // catches to the method's catch, so no list is attached at
                                    // all.
                                    examResult.setXM(resultJson.getString("XM"));
                                    // KMMC is optional and is left unset when the key is absent.
                                    if (resultJson.has("KMMC")) {
                                        examResult.setKMMC(resultJson.getString("KMMC"));
                                    }
                                    examResult.setCJ(resultJson.getString("CJ"));
                                    examResult.setFavouriteId(favouriteId);
                                    
                                    list.add(examResult);
                                }
                            }
                    }
                    } else if (category.equals("O")) {
                        for (int i = 0; i < favourites.length(); i++) {
                            JSONObject favouriteJson = (JSONObject) favourites.get(i);
                            
                            OnlineQuestion onlineQuestion = new OnlineQuestion();
                            
                            onlineQuestion.setQuestionFeedback(favouriteJson.getString("questionFeedback"));
                            onlineQuestion.setStatus(favouriteJson.getString("status"));
                            onlineQuestion.setLastUpdateTime(favouriteJson.getString("lastUpdateTime"));
                            onlineQuestion.setQuestionContent(favouriteJson.getString("questionContent"));
                            onlineQuestion.setUpdatedBy(favouriteJson.getString("updatedBy"));
                            onlineQuestion.setId(favouriteJson.getString("id"));
                            onlineQuestion.setCreatedBy(favouriteJson.getString("createdBy"));
                            onlineQuestion.setUserId(favouriteJson.getString("userId"));
                            onlineQuestion.setRaiseTime(favouriteJson.getString("raiseTime"));
                            onlineQuestion.setCreationTime(favouriteJson.getString("creationTime"));
                            onlineQuestion.setSupporterId(favouriteJson.getString("supporterId"));
                            onlineQuestion.setSupporterImagPath(favouriteJson.getString("supporterImagPath"));
                            onlineQuestion.setSupporterName(favouriteJson.getString("supporterName"));
                            
                            // The raw creationTime stored a few lines above is overwritten here,
                            // so the object ends up with at most the first 10 characters.
                            String creationTime = favouriteJson.getString("creationTime");
                            if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                                creationTime = creationTime.substring(0, 10);
                            }
                            onlineQuestion.setCreationTime(creationTime);
                            
                            list.add(onlineQuestion);
                        }
                    } else if (category.equals("C")) {
                        for (int i = 0; i < favourites.length(); i++) {
                            JSONObject favouriteJson = (JSONObject) favourites.get(i);
                            
                            CollegeInformation collegeInformation = new CollegeInformation();
                            
                            collegeInformation.setImagePath(favouriteJson.getString("imagePath"));
                            collegeInformation.setCollegeName(favouriteJson.getString("collegeName"));
                            // The id must parse as an int; a value like "12a" makes parseInt throw
                            // NumberFormatException, which drops the whole list through the
                            // method's catch.
                            collegeInformation.setId(Integer.parseInt(favouriteJson.getString("id")));
                            collegeInformation.setArea(favouriteJson.getString("area"));
                            collegeInformation.setDescription(favouriteJson.getString("description"));
                            
                            float rating = 0;
                            try {
                                // There is no has guard here, so a missing rating throws
                                // JSONException inside this inner try and leaves 0 rather than
                                // aborting the entry.
                                rating = Float.parseFloat(favouriteJson.getString("rating"));
                                if (rating < 0) {
                                    rating = 0;
                                }
                                if (rating > 10) {
                                    rating = 10;
                                }
                            }
                            catch (Exception e) {}
                            collegeInformation.setRating(rating);
                        
                            list.add(collegeInformation);
                        }
                    } else if (category.equals("S")) {
                        for (int i = 0; i < favourites.length(); i++) {
                            JSONObject favouriteJson = (JSONObject) favourites.get(i);
                            
                            OnlineSupporter onlineSupporter = new OnlineSupporter();
                            
                            // Supporter favourites copy five display fields plus a clamped rating;
                            // status, audit and account fields are not read in this branch.
                            onlineSupporter.setImagePath(favouriteJson.getString("imagePath"));
                            onlineSupporter.setSupporterName(favouriteJson.getString("supporterName"));
                            onlineSupporter.setId(favouriteJson.getString("id"));
                            onlineSupporter.setDescription(favouriteJson.getString("description"));
                            onlineSupporter.setFeedbackCount(favouriteJson.getString("feedbackCount"));
                            
                            float rating = 0;
                            try {
                                rating = Float.parseFloat(favouriteJson.getString("rating"));
                                if (rating < 0) {
                                    rating = 0;
                                }
                                if (rating > 10) {
                                    rating = 10;
                                }
                            }
                            catch (Exception e) {}
                            onlineSupporter.setRating(rating);
                            
                            list.add(onlineSupporter);
                        }
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data to get college course score list
     * @param json
     * @return
     */
    public static ResultBean jsonGetCollegeExamScore (String json) {
        // Each row of "examResult" must carry ZKZH, XM, KMMC, CJ and KMDM; one missing key in any
        // row discards all rows.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    // A "0" response without an examResult array throws and ends the parse with no
                    // list attached.
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(resultJson.getString("ZKZH"));
                        examResult.setXM(resultJson.getString("XM"));
                        examResult.setKMMC(resultJson.getString("KMMC"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        examResult.setKMDM(resultJson.getString("KMDM"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from selfStudExamScoreQuery
     * @param json
     * @return
     */
    public static ResultBean jsonGetSelfStudyExamScore (String json) {
        // Reads exactly the same keys into the same fields as jsonGetCollegeExamScore, so both
        // produce identical ExamResult objects; a change to the response shape needs the same edit
        // in both methods.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(resultJson.getString("ZKZH"));
                        examResult.setXM(resultJson.getString("XM"));
                        examResult.setKMMC(resultJson.getString("KMMC"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        examResult.setKMDM(resultJson.getString("KMDM"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * Reads the row key "KSH" into ZKZH and "KMH" into KMDM, so callers find these values in the
     * same ExamResult fields as with the other score parsers.
     */
    public static ResultBean jsonGetAdultExamScore (String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        // The key name is KSH, not ZKZH; a row carrying only ZKZH fails here and
                        // discards the list.
                        examResult.setZKZH(resultJson.getString("KSH"));
                        examResult.setXM(resultJson.getString("XM"));
                        examResult.setKMMC(resultJson.getString("KMMC"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        examResult.setKMDM(resultJson.getString("KMH"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    /**
     * Rows carry ZKZH, KMMC, CJ and DJ; XM is not read, so it stays unset on every ExamResult
     * built here.
     */
    public static ResultBean jsonGetAcademicLevelScore (String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(resultJson.getString("ZKZH"));
                        examResult.setKMMC(resultJson.getString("KMMC"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        examResult.setDJ(resultJson.getString("DJ"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * get score for special subject
     * @param json
     * @return
     */
    public static ResultBean jsonGetScoreForSubject (String json) {
        // Builds ExamResult rows from only XM, KMMC and CJ; the other fields remain unset.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setXM(resultJson.getString("XM"));
                        examResult.setKMMC(resultJson.getString("KMMC"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    /**
     * Builds ExamResult rows from only XM, ZKZH and CJ; there is no subject name, so KMMC stays
     * unset.
     */
    public static ResultBean jsonGetEnglishScore (String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray results = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < results.length(); i ++) {
                        JSONObject resultJson = (JSONObject) results.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setXM(resultJson.getString("XM"));
                        examResult.setZKZH(resultJson.getString("ZKZH"));
                        examResult.setCJ(resultJson.getString("CJ"));
                        
                        list.add(examResult);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }

    /**
     * Parses the "collegeInformation" array into CollegeInformation objects; it reads requestCount
     * but not description, which only jsonGetCollegeDetail reads.
     */
    public static ResultBean jsonQueryCollegeList(String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    // On a success response a missing collegeInformation array throws, and no list
                    // is attached.
                    JSONArray colleges = jb.getJSONArray("collegeInformation");
                    
                    for (int i = 0; i < colleges.length(); i ++) {
                        JSONObject collegeJson = (JSONObject) colleges.get(i);
                        
                        CollegeInformation collegeInformation = new CollegeInformation();
                        
                        collegeInformation.setImagePath(collegeJson.getString("imagePath"));
                        collegeInformation.setCollegeName(collegeJson.getString("collegeName"));
                        // The id must parse as an int; a non-numeric id fails the whole list.
                        collegeInformation.setId(Integer.parseInt(collegeJson.getString("id")));
                        collegeInformation.setArea(collegeJson.getString("area"));
                        collegeInformation.setRequestCount(collegeJson.getString("requestCount"));
                        
                        // A missing or non-numeric rating falls to 0 through the empty catch;
                        // numbers are clamped to 0..10.
                        float rating = 0;
                        try {
                            rating = Float.parseFloat(collegeJson.getString("rating"));
                            if (rating < 0) {
                                rating = 0;
                            }
                            if (rating > 10) {
                                rating = 10;
                            }
                        }
                        catch (Exception e) {}
                        collegeInformation.setRating(rating);
                    
                        list.add(collegeInformation);
                    }
                }
                
                // The same list is attached again after the if/else, so both paths end with the
                // list attached.
                rs.setList(list);
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * On "0" the list holds one CollegeInformation with its enrollments attached, and each
     * enrollment holds its own EnrollmentDetail list: a three-level tree built from two arrays.
     */
    public static ResultBean jsonGetCollegeDetail(String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    // A missing collegeInformation key makes getJSONObject throw JSONException, so
                    // the parse ends in the catch with no list attached.
                    JSONObject collegeJson = jb.getJSONObject("collegeInformation");
                    
                    if (collegeJson != null) {
                        CollegeInformation collegeInformation = new CollegeInformation();
                        collegeInformation.setImagePath(collegeJson.getString("imagePath"));
                        collegeInformation.setCollegeName(collegeJson.getString("collegeName"));
                        // The id must parse as an int; a non-numeric id throws
                        // NumberFormatException and loses the college.
                        collegeInformation.setId(Integer.parseInt(collegeJson.getString("id")));
                        collegeInformation.setArea(collegeJson.getString("area"));
                        collegeInformation.setDescription(collegeJson.getString("description"));
                        collegeInformation.setRequestCount(collegeJson.getString("requestCount"));
                        
                         // The rating falls back to 0 when missing or not numeric, and is clamped
                         // so that 15 becomes 10.
                         float rating = 0;
                         try {
                             rating = Float.parseFloat(collegeJson.getString("rating"));
                             if (rating < 0) {
                                 rating = 0;
                             }
                             if (rating > 10) {
                                 rating = 10;
                             }
                         }
                         catch (Exception e) {}
                         collegeInformation.setRating(rating);
                         
                         List collegeEnrollmentList = new ArrayList();
                         // The enrollment array is read from the top-level response, not from
                         // inside collegeJson; if it is missing the college is lost too, because
                         // it joins the list only after this loop.
                         JSONArray enrollments = jb.getJSONArray("collegeEnrollment");
                         
                         for (int i = 0; i < enrollments.length(); i ++) {
                             JSONObject enrollmentJson = (JSONObject) enrollments.get(i);
                             
                             CollegeEnrollment collegeEnrollment = new CollegeEnrollment();
                             
                             collegeEnrollment.setId(enrollmentJson.getString("id"));
                             collegeEnrollment.setCollegeId(enrollmentJson.getString("collegeId"));
                             collegeEnrollment.setEnrollmentInfo(enrollmentJson.getString("enrollmentInfo"));
                             collegeEnrollment.setEnrollmentYear(enrollmentJson.getString("enrollmentYear"));
                             
                             // Each enrollment must have its own enrollmentDetailList key; a
                             // missing one throws and drops the college.
                             JSONArray details = enrollmentJson.getJSONArray("enrollmentDetailList");
                             
                             List enrollmentDetailList = new ArrayList();
                             
                             if (details != null) {
                                 for (int j = 0; j < details.length(); j ++) {
                                     JSONObject detailJson = (JSONObject) details.get(j);
                                     
                                     EnrollmentDetail enrollmentDetail = new EnrollmentDetail();
                                     
                                     enrollmentDetail.setId(detailJson.getString("id"));
                                     enrollmentDetail.setEnrollmentId(detailJson.getString("enrollmentId"));
                                     enrollmentDetail.setEnrollmentNo(detailJson.getString("enrollmentNo"));
                                     enrollmentDetail.setMajorName(detailJson.getString("majorName"));
                                     enrollmentDetail.setPassLine(detailJson.getString("passLine"));
                                    
                                     enrollmentDetailList.add(enrollmentDetail);
                                 }
                             }
                             
                             collegeEnrollment.setEnrollmentDetailList(enrollmentDetailList);
                         
                             collegeEnrollmentList.add(collegeEnrollment);
                         }
                         
                         // The college is added only after every enrollment and detail has been
                         // built, so a failure at any level leaves the returned list unattached.
                         collegeInformation.setCollegeEnrollment(collegeEnrollmentList);
                    
                         list.add(collegeInformation);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from queryInformationTypeList
     * @param json
     * @return
     */
    public static ResultBean jsonGetNewsTypeList (String json) {
        // Each entry of "informationType" becomes one InformationType, and every key is required;
        // the entries keep their array order.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray types = jb.getJSONArray("informationType");
                    
                    for (int i = 0; i < types.length(); i ++) {
                        JSONObject typeJson = (JSONObject) types.get(i);
                        
                        InformationType informationType = new InformationType();
                        
                        informationType.setId(typeJson.getString("id"));
                        informationType.setCreatedBy(typeJson.getString("createdBy"));
                        informationType.setStatus(typeJson.getString("status"));
                        informationType.setLastUpdateTime(typeJson.getString("lastUpdateTime"));
                        informationType.setDescription(typeJson.getString("description"));
                        informationType.setTypeCode(typeJson.getString("typeCode"));
                        informationType.setHasChild(typeJson.getString("hasChild"));
                        informationType.setCreationTime(typeJson.getString("creationTime"));
                        informationType.setParentCode(typeJson.getString("parentCode"));
                        informationType.setUpdatedBy(typeJson.getString("updatedBy"));
                        informationType.setShortDescription(typeJson.getString("shortDescription"));
                        
                        list.add(informationType);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from queryInformationDetailList
     * @param json
     * @return
     */
    public static ResultBean jsonGetNewsListByType (String json) {
        // Each entry of "informationDetail" becomes an InformationDetail with a shortened publish
        // time, a cleaned title, an optional image list and a clamped rating.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray details = jb.getJSONArray("informationDetail");
                    
                    for (int i = 0; i < details.length(); i ++) {
                        JSONObject detailJson = (JSONObject) details.get(i);
                        
                        InformationDetail informationDetail = new InformationDetail();
                        
                        // publishTime is required; values longer than 10 characters keep only
                        // their first 10.
                        String publishTime = detailJson.getString("publishTime");
                        if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                            publishTime = publishTime.substring(0, 10);
                        }
                        informationDetail.setPublishTime(publishTime);
                        informationDetail.setIsNew(detailJson.getString("isNew"));
                        informationDetail.setTypeCode(detailJson.getString("typeCode"));
                        informationDetail.setTitleColor(detailJson.getString("titleColor"));
                        informationDetail.setCommentCount(detailJson.getString("commentCount"));
                        informationDetail.setId(detailJson.getString("id"));
                        informationDetail.setRequestCount(detailJson.getString("requestCount"));
                        informationDetail.setOnTop(detailJson.getString("onTop"));
                        
                        String title = detailJson.getString("title");
                        // If the title ends in CR LF, every CR LF pair in it is removed, not just
                        // the last one: "A\r\nB\r\n" becomes "AB". A title that does not end that
                        // way keeps any inner line breaks, and trim then strips only its outer
                        // whitespace.
                        if (title.endsWith("\r\n")) {
                            title = title.replaceAll("\r\n", "");
                        }
                        informationDetail.setTitle(title.trim());
                        
                        // imagePath is optional. When present and non-empty it is also split on
                        // ";", so "a.jpg;b.jpg" gives the two paths "a.jpg" and "b.jpg", while a
                        // single path gives a one-element array.
                        if (detailJson.has("imagePath")) {
                            informationDetail.setImagePath(detailJson.getString("imagePath"));
                            
                            if (informationDetail.getImagePath() != null && !informationDetail.getImagePath().equals("")) {
                                informationDetail.setImagePaths(informationDetail.getImagePath().split(";"));
                            }
                        }
                        
                        // Missing ratings stay 0 through the has check, and bad text stays 0
                        // through the empty catch; values are clamped to 0..10.
                        float rating = 0;
                        try {
                            if (detailJson.has("rating")) {
                                rating = Float.parseFloat(detailJson.getString("rating"));
                                if (rating < 0) {
                                    rating = 0;
                                }
                                if (rating > 10) {
                                    rating = 10;
                                }
                            }
                        }
                        catch (Exception e) {}
                        informationDetail.setRating(rating);
                        
                        list.add(informationDetail);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from retrieveInformationDetail
     * @param json
     * @return
     */
    public static ResultBean jsonGetNewsInfo (String json) {
        // The returned list mixes types: index 0 is the InformationDetail and any further entries
        // are InformationComment objects, so callers must check each element's class.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    // The informationType object is required even though it is not added to the
                    // list; without it the parse fails before the detail is read.
                    JSONObject typeJson = jb.getJSONObject("informationType");
                    
                    InformationType informationType = new InformationType();
                    
                    informationType.setId(typeJson.getString("id"));
                    informationType.setCreatedBy(typeJson.getString("createdBy"));
                    informationType.setStatus(typeJson.getString("status"));
                    informationType.setLastUpdateTime(typeJson.getString("lastUpdateTime"));
                    informationType.setDescription(typeJson.getString("description"));
                    informationType.setTypeCode(typeJson.getString("typeCode"));
                    informationType.setHasChild(typeJson.getString("hasChild"));
                    informationType.setCreationTime(typeJson.getString("creationTime"));
                    informationType.setParentCode(typeJson.getString("parentCode"));
                    informationType.setUpdatedBy(typeJson.getString("updatedBy"));
                    
                    // The detail object is read from the top level, beside informationType rather
                    // than inside it.
                    JSONObject detailJson = jb.getJSONObject("informationDetail");
                    
                    InformationDetail informationDetail = new InformationDetail();
                    
                    // Longer publish times keep only their first 10 characters.
                    String publishTime = detailJson.getString("publishTime");
                    if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                        publishTime = publishTime.substring(0, 10);
                    }
                    informationDetail.setPublishTime(publishTime);
                    informationDetail.setIsNew(detailJson.getString("isNew"));
                    informationDetail.setCommentCount(detailJson.getString("commentCount"));
                    informationDetail.setId(detailJson.getString("id"));
                    informationDetail.setContent(detailJson.getString("content"));
                    informationDetail.setRequestCount(detailJson.getString("requestCount"));
                    informationDetail.setOnTop(detailJson.getString("onTop"));
                    
                    // Same title cleanup as jsonGetNewsListByType: all CR LF pairs are removed
                    // when the title ends with one, then the result is trimmed.
                    String title = detailJson.getString("title");
                    if (title.endsWith("\r\n")) {
                        title = title.replaceAll("\r\n", "");
                    }
                    informationDetail.setTitle(title.trim());
                    
                    // wapLocation is required and source is optional, so a response without source
                    // still succeeds.
                    informationDetail.setWapLocation(detailJson.getString("wapLocation"));
                    
                    if (detailJson.has("source")) {
                        informationDetail.setSource(detailJson.getString("source"));
                    }
                    
                    // The rating defaults to 0 and is clamped to 0..10 when present.
                    float rating = 0;
                    try {
                        if (detailJson.has("rating")) {
                            rating = Float.parseFloat(detailJson.getString("rating"));
                            if (rating < 0) {
                                rating = 0;
                            }
                            if (rating > 10) {
                                rating = 10;
                            }
                        }
                    }
                    catch (Exception e) {}
                    informationDetail.setRating(rating);
                    
                    list.add(informationDetail);
                    
                    // The comment array is required: if it is missing, the detail already in the
                    // local list is lost, because the exception comes before setList.
                    JSONArray comments = jb.getJSONArray("informationComment");
                    
                    if (comments != null) {
                        for (int i = 0; i < comments.length(); i ++) {
                            JSONObject commentJson = (JSONObject) comments.get(i);
                            
                            InformationComment informationComment = new InformationComment();
                            
                            informationComment.setId(commentJson.getString("id"));
                            informationComment.setUserId(commentJson.getString("userId"));
                            informationComment.setUserName(commentJson.getString("userName"));
                            informationComment.setIconId(commentJson.getString("iconId"));
                            
                            String creationTime = commentJson.getString("creationTime");
                            // Comment times keep up to 19 characters, longer than the 10 used for
                            // publish times, so the time-of-day part of a longer stamp survives.
                            if (creationTime != null && !creationTime.equals("") && creationTime.length() > 19) {
                                creationTime = creationTime.substring(0, 19);
                            }
                            informationComment.setCreationTime(creationTime);
                            
                            informationComment.setInfoId(commentJson.getString("infoId"));
                            informationComment.setComment(commentJson.getString("comment"));
                            
                            list.add(informationComment);
                        }
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from queryQuestionList
     * @param json
     * @return
     */
    public static ResultBean jsonQueryQuestionList (String json) {
        // Each entry of "onlineQuestionList" becomes an OnlineQuestion; this method and
        // jsonQueryLatestQuestionList map fields identically.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // null pointer exception check
                if (rs.getResultCode().equals("0") && jb != null && jb.has("onlineQuestionList")) {
                    // Reached only when the code is "0" and the key exists; a success response
                    // without onlineQuestionList returns code "0" with an empty list instead of
                    // failing.
                    JSONArray questions = jb.getJSONArray("onlineQuestionList");
                    
                    for (int i = 0; i < questions.length(); i ++) {
                        // A non-object entry throws ClassCastException and loses every question
                        // parsed so far.
                        JSONObject questionJson = (JSONObject) questions.get(i);
                        
                        OnlineQuestion onlineQuestion = new OnlineQuestion();
                        
                        onlineQuestion.setQuestionFeedback(questionJson.getString("questionFeedback"));
                        onlineQuestion.setStatus(questionJson.getString("status"));
                        onlineQuestion.setLastUpdateTime(questionJson.getString("lastUpdateTime"));
                        onlineQuestion.setQuestionContent(questionJson.getString("questionContent"));
                        onlineQuestion.setUpdatedBy(questionJson.getString("updatedBy"));
                        onlineQuestion.setId(questionJson.getString("id"));
                        onlineQuestion.setCreatedBy(questionJson.getString("createdBy"));
                        onlineQuestion.setUserId(questionJson.getString("userId"));
                        onlineQuestion.setRaiseTime(questionJson.getString("raiseTime"));
                        onlineQuestion.setSupporterImagPath(questionJson.getString("supporterImagPath"));
                        onlineQuestion.setSupporterName(questionJson.getString("supporterName"));
                        
                        // creationTime keeps at most its first 10 characters; supporterId is read
                        // after it and is still required.
                        String creationTime = questionJson.getString("creationTime");
                        if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                            creationTime = creationTime.substring(0, 10);
                        }
                        onlineQuestion.setCreationTime(creationTime);
                        onlineQuestion.setSupporterId(questionJson.getString("supporterId"));
                        
                        list.add(onlineQuestion);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from queryLatestQuestionList
     * @param json
     * @return
     */
    public static ResultBean jsonQueryLatestQuestionList (String json) {
        // Maps each entry exactly as jsonQueryQuestionList does, so a change to the question
        // fields needs the same edit in both methods.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // null pointer exception check
                if (rs.getResultCode().equals("0") && jb != null && jb.has("onlineQuestionList")) {
                    // A missing onlineQuestionList on success gives an empty list rather than a
                    // failure.
                    JSONArray questions = jb.getJSONArray("onlineQuestionList");
                    
                    for (int i = 0; i < questions.length(); i ++) {
                        JSONObject questionJson = (JSONObject) questions.get(i);
                        
                        OnlineQuestion onlineQuestion = new OnlineQuestion();
                        
                        onlineQuestion.setQuestionFeedback(questionJson.getString("questionFeedback"));
                        onlineQuestion.setStatus(questionJson.getString("status"));
                        onlineQuestion.setLastUpdateTime(questionJson.getString("lastUpdateTime"));
                        onlineQuestion.setQuestionContent(questionJson.getString("questionContent"));
                        onlineQuestion.setUpdatedBy(questionJson.getString("updatedBy"));
                        onlineQuestion.setId(questionJson.getString("id"));
                        onlineQuestion.setCreatedBy(questionJson.getString("createdBy"));
                        onlineQuestion.setUserId(questionJson.getString("userId"));
                        onlineQuestion.setRaiseTime(questionJson.getString("raiseTime"));
                        onlineQuestion.setSupporterImagPath(questionJson.getString("supporterImagPath"));
                        onlineQuestion.setSupporterName(questionJson.getString("supporterName"));
                        
                        String creationTime = questionJson.getString("creationTime");
                        if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                            creationTime = creationTime.substring(0, 10);
                        }
                        onlineQuestion.setCreationTime(creationTime);
                        onlineQuestion.setSupporterId(questionJson.getString("supporterId"));
                        
                        list.add(onlineQuestion);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * parse json data which from retrieveQuestionDetail
     * @param json
     * @return
     */
    public static ResultBean jsonGetQuestionDetail (String json) {
        // On "0" the list holds one OnlineQuestion that includes userName but not status, the
        // supporter display fields or the update fields read by the list parsers.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    // A missing onlineQuestion object throws, leaving code and reason set and no
                    // list attached.
                    JSONObject questionJson = jb.getJSONObject("onlineQuestion");
                    
                    OnlineQuestion onlineQuestion = new OnlineQuestion();
                    
                    onlineQuestion.setQuestionFeedback(questionJson.getString("questionFeedback"));
                    onlineQuestion.setQuestionContent(questionJson.getString("questionContent"));
                    onlineQuestion.setId(questionJson.getString("id"));
                    onlineQuestion.setCreatedBy(questionJson.getString("createdBy"));
                    onlineQuestion.setUserId(questionJson.getString("userId"));
                    onlineQuestion.setQuestionFeedback(questionJson.getString("questionFeedback"));
                    onlineQuestion.setUserName(questionJson.getString("userName"));
                    
                    // Longer creation times keep only their first 10 characters.
                    String creationTime = questionJson.getString("creationTime");
                    if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                        creationTime = creationTime.substring(0, 10);
                    }
                    onlineQuestion.setCreationTime(creationTime);
                    onlineQuestion.setSupporterId(questionJson.getString("supporterId"));
                    
                    list.add(onlineQuestion);
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
    
    /**
     * Treats both null and the empty string as no response, giving code "1"; any other text is
     * parsed.
     */
    public static ResultBean jsonRetrieveDictionaryList(String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            // "".equals(json) is false for null, so the test order does not matter for a null
            // argument.
            if (!"".equals(json) && json!= null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                // The dictionary array is read whatever resultCode says, so a failure response
                // must still carry dictionaryList, or the method throws.
                JSONArray dictionaries = jb.getJSONArray("dictionaryList");
                // An empty array gives an empty list with the server's code and reason preserved.
                if (dictionaries != null && dictionaries.length() > 0) {
                    for (int i = 0; i < dictionaries.length(); i++) {
                        JSONObject dictionaryJson = (JSONObject) dictionaries.get(i);
                        
                        Dictionary dictionary = new Dictionary();
                        dictionary.setId(dictionaryJson.getString("id"));
                        dictionary.setDictValue(dictionaryJson.getString("dictValue"));
                        dictionary.setStatus(dictionaryJson.getString("status"));
                        dictionary.setDictCode(dictionaryJson.getString("dictCode"));
                        dictionary.setDescription(dictionaryJson.getString("description"));
                        dictionary.setDictType(dictionaryJson.getString("dictType"));
                        
                        list.add(dictionary);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            // Exceptions from this method are swallowed without any output, so a malformed
            // response shows up only as a bean with no list attached.
            rs.setList(list);
        }
        catch (Exception e) {
            
        }
        
        return rs;
    }
    
    /**
     * parse json data which from getOnlineSupporterList
     * @param json
     * @return
     */
    public static ResultBean jsonGetOnlineSupporterList(String json) {
        // Like jsonRetrieveDictionaryList, this ignores resultCode and requires
        // "onlineSupporterList" to be present; every key in each entry is required.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONArray supporters = jb.getJSONArray("onlineSupporterList");
                if (supporters != null && supporters.length() > 0) {
                    for (int i = 0; i < supporters.length(); i++) {
                        JSONObject supporterJson = (JSONObject) supporters.get(i);
                        
                        OnlineSupporter onlineSupporter = new OnlineSupporter();
                        
                        // Account credential fields are copied onto the model as plain strings,
                        // just like the display fields.
                        onlineSupporter.setWeiboAccount(supporterJson.getString("weiboAccount"));
                        onlineSupporter.setWeiboPassword(supporterJson.getString("weiboPassword"));
                        onlineSupporter.setImagePath(supporterJson.getString("imagePath"));
                        onlineSupporter.setStatus(supporterJson.getString("status"));
                        onlineSupporter.setLastUpdateTime(supporterJson.getString("lastUpdateTime"));
                        onlineSupporter.setSupporterName(supporterJson.getString("supporterName"));
                        onlineSupporter.setUpdatedBy(supporterJson.getString("updatedBy"));
                        onlineSupporter.setId(supporterJson.getString("id"));
                        onlineSupporter.setCreatedBy(supporterJson.getString("createdBy"));
                        onlineSupporter.setDescription(supporterJson.getString("description"));
                        onlineSupporter.setCreationTime(supporterJson.getString("creationTime"));
                        onlineSupporter.setFeedbackCount(supporterJson.getString("feedbackCount"));
                        
                        // Ratings default to 0 on a missing or bad value and are clamped to 0..10.
                        float rating = 0;
                        try {
                            rating = Float.parseFloat(supporterJson.getString("rating"));
                            if (rating < 0) {
                                rating = 0;
                            }
                            if (rating > 10) {
                                rating = 10;
                            }
                        }
                        catch (Exception e) {}
                        onlineSupporter.setRating(rating);
                        
                        list.add(onlineSupporter);
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            // Any failure is swallowed silently here, with no stack trace printed.
            rs.setList(list);
        }
        catch (Exception e) {
            
        }
        
        return rs;
    }
    
    /**
     * parse json data which from getOnlineSupporterDetail
     * @param json
     * @return
     */
    public static ResultBean jsonGetOnlineSupporterDetail(String json) {
        // On any code, a non-empty "onlineSupporterDetail" object yields one OnlineSupporter; an
        // empty object {} yields an empty list.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONObject supporterJson = jb.getJSONObject("onlineSupporterDetail");
                if (supporterJson != null && supporterJson.length() > 0) {
                        OnlineSupporter onlineSupporter = new OnlineSupporter();
                        
                        onlineSupporter.setWeiboAccount(supporterJson.getString("weiboAccount"));
                        onlineSupporter.setWeiboPassword(supporterJson.getString("weiboPassword"));
                        onlineSupporter.setImagePath(supporterJson.getString("imagePath"));
                        onlineSupporter.setStatus(supporterJson.getString("status"));
                        onlineSupporter.setLastUpdateTime(supporterJson.getString("lastUpdateTime"));
                        onlineSupporter.setSupporterName(supporterJson.getString("supporterName"));
                        onlineSupporter.setUpdatedBy(supporterJson.getString("updatedBy"));
                        onlineSupporter.setId(supporterJson.getString("id"));
                        onlineSupporter.setCreatedBy(supporterJson.getString("createdBy"));
                        onlineSupporter.setDescription(supporterJson.getString("description"));
                        onlineSupporter.setCreationTime(supporterJson.getString("creationTime"));
                        
                        // The gender code "M" maps to one fixed label and "F" to another; any
                        // other value maps to the empty string. A missing gender key throws, so
                        // the supporter is not returned.
                        String genderStr = "";
                        if(supporterJson.getString("gender")!=null && supporterJson.getString("gender").equals("M")){                        	
                        	genderStr = "男";
                        }else if(supporterJson.getString("gender")!=null && supporterJson.getString("gender").equals("F")){
                        	genderStr = "女";
                        }
                        onlineSupporter.setGenderStr(genderStr);
                        
                        // The rating is clamped to 0..10 and falls back to 0 when missing or not
                        // numeric.
                        float rating = 0;
                        try {
                            rating = Float.parseFloat(supporterJson.getString("rating"));
                            if (rating < 0) {
                                rating = 0;
                            }
                            if (rating > 10) {
                                rating = 10;
                            }
                        }
                        catch (Exception e) {}
                        onlineSupporter.setRating(rating);
                        
                        list.add(onlineSupporter);
                }
            }
            else {
                rs.setResultCode("1");
            }
            rs.setList(list);
        }
        catch (Exception e) {
            
        }
        
        return rs;
    }
    
    /**
     * parse json data which from login weibo
     * @param json
     * @return
     */
    public static ResultBean jsonWeiboLogin(String json) {
        // Reads the "accessToken" object into one WeiboAccount whatever the code is; a missing
        // accessToken throws and is swallowed silently.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONObject tokenJson = jb.getJSONObject("accessToken");
                // An empty token object yields an empty list, so callers should check the list
                // size before reading element 0.
                if (tokenJson != null && tokenJson.length() > 0) {
                    WeiboAccount weiboAccount = new WeiboAccount();
                    weiboAccount.setUid(tokenJson.getString("uid"));
                    weiboAccount.setExpires_in(tokenJson.getString("expires_in"));
                    weiboAccount.setAccess_token(tokenJson.getString("access_token"));
                    
                    list.add(weiboAccount);
                }
            }
            else {
                rs.setResultCode("1");
            }
            rs.setList(list);
        }
        catch (Exception e) {
            
        }
        
        return rs;
    }

    /**
     * parse json data which from home screen image list
     * @param json
     * @return
     */
    public static ResultBean jsonQueryImagePathLink(String json, String type) {
        // Picks one image group by the type prefix and returns one ImagePathLink per entry, with
        // the path partly unescaped and the link URL-decoded.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // imagePathLink is required even on a failure code; without it the method throws
                // and returns no list.
                JSONObject linkGroups = jb.getJSONObject("imagePathLink");
                
                if (linkGroups != null) {
                    // Suffixes are tried in a fixed order: for type "home" it tries "home_G", then
                    // "home_F", then "home_C", and parses only the first group found. If none is
                    // present, the list is empty.
                    if (linkGroups.has(type+"_G")) {
                        JSONArray links = linkGroups.getJSONArray(type+"_G");
                        
                        if (links != null && links.length() > 0) {
                            for (int i = 0; i < links.length(); i ++) {
                                JSONObject linkJson = (JSONObject) links.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = linkJson.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    // Only two escapes are replaced, so "x%3Ay%2Fz" becomes
                                    // "x:y/z", while other escapes such as "%20" stay as they are.
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = linkJson.getString("link");
                                
                                // The single-argument URLDecoder.decode uses the platform default
                                // charset and turns "+" into a space; a bad escape such as "%G1"
                                // throws IllegalArgumentException, which the method's catch
                                // absorbs, losing the group.
                                imagePathLink.setLink(URLDecoder.decode(link));
                                
                                list.add(imagePathLink);
                            }
                        }
                    }
                    else if (linkGroups.has(type+"_F")) {
                        JSONArray links = linkGroups.getJSONArray(type+"_F");
                        
                        if (links != null && links.length() > 0) {
                            for (int i = 0; i < links.length(); i ++) {
                                JSONObject linkJson = (JSONObject) links.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = linkJson.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                
                                // The F group stores its path in ImagePathG, the same field the G
                                // group uses, so callers read both groups alike.
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = linkJson.getString("link");
                                
                                imagePathLink.setLink(URLDecoder.decode(link));
                                
                                list.add(imagePathLink);
                            }
                        }
                    }
                    else if (linkGroups.has(type+"_C")) {
                        JSONArray links = linkGroups.getJSONArray(type+"_C");
                        
                        if (links != null && links.length() > 0) {
                            for (int i = 0; i < links.length(); i ++) {
                                JSONObject linkJson = (JSONObject) links.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = linkJson.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                
                                // The C group fills both ImagePathC and ImagePathG with the same
                                // value, so code reading only ImagePathG still gets a path.
                                imagePathLink.setImagePathC(imagepath);
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = linkJson.getString("link");
                                
                                imagePathLink.setLink(URLDecoder.decode(link));
                                
                                list.add(imagePathLink);
                            }
                        }
                    }
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            // Attached only when no exception occurred; a failure in any entry leaves the bean
            // without this list.
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
}
