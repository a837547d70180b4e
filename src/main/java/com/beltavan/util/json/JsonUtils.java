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
 * Static parsers that turn a server JSON reply into a ResultBean. Most follow the same rules. A
 * null reply gives resultCode "1" with no reason. A server code of "0" is what unlocks payload
 * parsing. org.json getters throw when a key is absent, and the catch then leaves the bean with
 * whatever was set before the failure, usually without setList having run.
 */
public class JsonUtils {
     /**
      * login json to object
      * @param json
      * @return
      */
    public static ResultBean jsonToLogin(String json) {
        // Fills only the code, userKey and reason; no list is ever set on this bean.
        ResultBean rs = new ResultBean();

        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
            
                // resultCode is stored first, so it survives if a later getString throws.
                rs.setResultCode(jb.getString("resultCode"));
                
                if (rs.getResultCode().equals("0")) {
                    // userKey is required only on success; a "0" reply without it throws here, and
                    // the bean keeps code "0" with no reason.
                    rs.setUserKey(jb.getString("userKey"));
                }

                // reason is read on every branch, so a reply lacking it counts as a parse failure
                // even after the code and key were stored.
                rs.setReason(jb.getString("reason"));
            }
            else {
                // "1" marks a missing reply locally and differs from the server's success code
                // "0".
                rs.setResultCode("1");
            }
        }
        catch (JSONException e) {
            // Only JSONException is caught; any other runtime exception from parsing reaches the
            // caller.
            e.printStackTrace();
        }

        return rs;
    }
    
    /**
     * On success the list holds exactly one UserAccount built from top-level keys, and userKey is
     * set as well; otherwise the list is empty.
     */
    public static ResultBean jsonValidateAccount(String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    UserAccount userAccount = new UserAccount();
                    // Every field below is mandatory; the first missing key throws, the account is
                    // dropped and setList never runs.
                    userAccount.setExamReferenceNo(jb.getString("examReferenceNo"));
                    userAccount.setBirthday(jb.getString("birthday"));
                    userAccount.setStatus(jb.getString("status"));
                    userAccount.setLastUpdateTime(jb.getString("lastUpdateTime"));
                    userAccount.setRegisterChannel(jb.getString("registerChannel"));
                    userAccount.setPassword(jb.getString("password"));
                    userAccount.setUpdatedBy(jb.getString("updatedBy"));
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
                    
                    // userKey is read after the account is added to the local list, so a reply
                    // missing only userKey still loses the list, because setList comes later.
                    rs.setUserKey(jb.getString("userKey"));
                }
            }
            else {
                rs.setResultCode("1");
            }
            
            // Runs for the null branch and for failed server codes too, so those cases get an
            // empty list rather than none.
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
        // Reads only the code and reason; any payload in the reply is ignored and no list is set.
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
        // Account fields are nested under "userAccount" here, while jsonValidateAccount reads them
        // from the top level. On success the list holds one UserAccount; password, status and the
        // created/updated fields are not read.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONObject jsonObject2 = jb.getJSONObject("userAccount");
                    
                    UserAccount userAccount = new UserAccount();
                    userAccount.setExamReferenceNo(jsonObject2.getString("examReferenceNo"));
                    userAccount.setBirthday(jsonObject2.getString("birthday"));
                    userAccount.setAccountId(jsonObject2.getString("id"));
                    userAccount.setAccountName(jsonObject2.getString("accountName"));
                    userAccount.setEmail(jsonObject2.getString("email"));
                    userAccount.setUserName(jsonObject2.getString("userName"));
                    userAccount.setIconId(jsonObject2.getString("iconId"));
                    userAccount.setGender(jsonObject2.getString("gender"));
                    userAccount.setMobileNo(jsonObject2.getString("mobileNo"));
                    userAccount.setQuestionAnswer(jsonObject2.getString("questionAnswer"));
                    userAccount.setSecureQuestionCode(jsonObject2.getString("secureQuestionCode"));
                    userAccount.setAcceptNotice(jsonObject2.getString("acceptNotice"));
                    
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
        // The element type depends on category: "I" gives InformationDetail, "E" ExamResult, "O"
        // OnlineQuestion, "C" CollegeInformation, "S" OnlineSupporter. Any other category leaves
        // the list empty but keeps the server code. A null category throws inside the try and is
        // caught, so no list is set. Every exception type is caught here, including
        // NumberFormatException from a college id.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("favourites");
                    
                    if (category.equals("I")) {                        
                        for (int i = 0; i < jb2.length(); i++) {
                            // Each element is cast directly; a non-object element throws
                            // ClassCastException, and that ends parsing for the whole reply.
                            JSONObject jb3 = (JSONObject) jb2.get(i);
                            
                            InformationDetail informationDetail = new InformationDetail();
                            
                            String publishTime = jb3.getString("publishTime");
                            // Keeps only the first 10 characters, so a 19-character value is cut
                            // to characters 0 to 9; shorter or empty values pass unchanged.
                            if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                                publishTime = publishTime.substring(0, 10);
                            }
                            informationDetail.setPublishTime(publishTime);
                            
                            informationDetail.setIsNew(jb3.getString("isNew"));
                            informationDetail.setTypeCode(jb3.getString("typeCode"));
                            informationDetail.setTitleColor(jb3.getString("titleColor"));
                            informationDetail.setCommentCount(jb3.getString("commentCount"));
                            informationDetail.setId(jb3.getString("id"));
                            informationDetail.setContent(jb3.getString("content"));
                            informationDetail.setRequestCount(jb3.getString("requestCount"));
                            informationDetail.setOnTop(jb3.getString("onTop"));
                            informationDetail.setTitle(jb3.getString("title"));
                            
                            // Rating is optional. A missing key or an unparsable value leaves 0,
                            // and parsed values are clamped to 0..10, so "12.5" becomes 10 and
                            // "-3" becomes 0.
                            float rating = 0;
                            try {
                                if (jb3.has("rating")) {
                                    rating = Float.parseFloat(jb3.getString("rating"));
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
                        // The "E" array mixes objects and nested arrays. An object sets
                        // favouriteId, and every result in the arrays after it carries that id
                        // until the next object. Results before any object get "". Element order
                        // in the reply therefore decides which favourite owns each result.
                        String favouriteId = "";
                        for (int i = 0; i < jb2.length(); i++) {
                            Object obj = jb2.get(i);
                            
                            // Exact class comparison, so only plain JSONObject and JSONArray
                            // elements match; any other element type is skipped without error.
                            if (obj.getClass() == JSONObject.class) {
                                JSONObject jb3 = (JSONObject) jb2.get(i);
                                favouriteId = jb3.getString("favouriteId");
                            }
                            
                            if (obj.getClass() == JSONArray.class) {
                                JSONArray jb3 = (JSONArray) jb2.get(i);
                                
                                for (int j = 0; j < jb3.length(); j++) {
                                    JSONObject jb4 = (JSONObject) jb3.get(j);
                                    
                                    ExamResult examResult = new ExamResult();
                                    try {
                                        // The number may arrive as "ZKZH" or, failing that, "KSH";
                                        // if neither exists the field stays unset and the result
                                        // is still kept.
                                        examResult.setZKZH(jb4.getString("ZKZH"));
                                    }
                                    catch (Exception e) {
                                        try {
                                            examResult.setZKZH(jb4.getString("KSH"));
                                        }catch(Exception e2){}
                                    }
                                    examResult.setXM(jb4.getString("XM"));
                                    // KMMC is optional here, while XM and CJ throw when missing.
                                    if (jb4.has("KMMC")) {
                                        examResult.setKMMC(jb4.getString("KMMC"));
                                    }
                                    examResult.setCJ(jb4.getString("CJ"));
                                    examResult.setFavouriteId(favouriteId);
                                    
                                    list.add(examResult);
                                }
                            }
                    }
                    } else if (category.equals("O")) {
                        for (int i = 0; i < jb2.length(); i++) {
                            JSONObject jb3 = (JSONObject) jb2.get(i);
                            
                            OnlineQuestion onlineQuestion = new OnlineQuestion();
                            
                            onlineQuestion.setQuestionFeedback(jb3.getString("questionFeedback"));
                            onlineQuestion.setStatus(jb3.getString("status"));
                            onlineQuestion.setLastUpdateTime(jb3.getString("lastUpdateTime"));
                            onlineQuestion.setQuestionContent(jb3.getString("questionContent"));
                            onlineQuestion.setUpdatedBy(jb3.getString("updatedBy"));
                            onlineQuestion.setId(jb3.getString("id"));
                            onlineQuestion.setCreatedBy(jb3.getString("createdBy"));
                            onlineQuestion.setUserId(jb3.getString("userId"));
                            onlineQuestion.setRaiseTime(jb3.getString("raiseTime"));
                            onlineQuestion.setCreationTime(jb3.getString("creationTime"));
                            onlineQuestion.setSupporterId(jb3.getString("supporterId"));
                            onlineQuestion.setSupporterImagPath(jb3.getString("supporterImagPath"));
                            onlineQuestion.setSupporterName(jb3.getString("supporterName"));
                            
                            // Replaces the creationTime set a few lines above with its first 10
                            // characters.
                            String creationTime = jb3.getString("creationTime");
                            if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                                creationTime = creationTime.substring(0, 10);
                            }
                            onlineQuestion.setCreationTime(creationTime);
                            
                            list.add(onlineQuestion);
                        }
                    } else if (category.equals("C")) {
                        for (int i = 0; i < jb2.length(); i++) {
                            JSONObject jb3 = (JSONObject) jb2.get(i);
                            
                            CollegeInformation collegeInformation = new CollegeInformation();
                            
                            collegeInformation.setImagePath(jb3.getString("imagePath"));
                            collegeInformation.setCollegeName(jb3.getString("collegeName"));
                            // id must be a decimal int string; anything else throws
                            // NumberFormatException, and the outer catch drops the whole list.
                            collegeInformation.setId(Integer.parseInt(jb3.getString("id")));
                            collegeInformation.setArea(jb3.getString("area"));
                            collegeInformation.setDescription(jb3.getString("description"));
                            
                            float rating = 0;
                            try {
                                // There is no has() check, but a missing rating still ends as 0
                                // because the inner catch takes the exception. Values are clamped
                                // to 0..10.
                                rating = Float.parseFloat(jb3.getString("rating"));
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
                        for (int i = 0; i < jb2.length(); i++) {
                            JSONObject jb3 = (JSONObject) jb2.get(i);
                            
                            OnlineSupporter onlineSupporter = new OnlineSupporter();
                            
                            onlineSupporter.setImagePath(jb3.getString("imagePath"));
                            onlineSupporter.setSupporterName(jb3.getString("supporterName"));
                            onlineSupporter.setId(jb3.getString("id"));
                            onlineSupporter.setDescription(jb3.getString("description"));
                            onlineSupporter.setFeedbackCount(jb3.getString("feedbackCount"));
                            
                            float rating = 0;
                            try {
                                rating = Float.parseFloat(jb3.getString("rating"));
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
        // Each "examResult" element must carry ZKZH, XM, KMMC, CJ and KMDM, or the whole list is
        // lost.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(jb3.getString("ZKZH"));
                        examResult.setXM(jb3.getString("XM"));
                        examResult.setKMMC(jb3.getString("KMMC"));
                        examResult.setCJ(jb3.getString("CJ"));
                        examResult.setKMDM(jb3.getString("KMDM"));
                        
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
        // Same keys and rules as jsonGetCollegeExamScore.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(jb3.getString("ZKZH"));
                        examResult.setXM(jb3.getString("XM"));
                        examResult.setKMMC(jb3.getString("KMMC"));
                        examResult.setCJ(jb3.getString("CJ"));
                        examResult.setKMDM(jb3.getString("KMDM"));
                        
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
     * Same layout as the other score parsers, but the reply uses KSH and KMH. These are stored in
     * the ZKZH and KMDM fields, so callers read every score type through the same getters.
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
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(jb3.getString("KSH"));
                        examResult.setXM(jb3.getString("XM"));
                        examResult.setKMMC(jb3.getString("KMMC"));
                        examResult.setCJ(jb3.getString("CJ"));
                        examResult.setKMDM(jb3.getString("KMH"));
                        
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
     * Reads ZKZH, KMMC, CJ and DJ; XM is not read and keeps the ExamResult default.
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
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setZKZH(jb3.getString("ZKZH"));
                        examResult.setKMMC(jb3.getString("KMMC"));
                        examResult.setCJ(jb3.getString("CJ"));
                        examResult.setDJ(jb3.getString("DJ"));
                        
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
        // Only XM, KMMC and CJ are read from each element.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setXM(jb3.getString("XM"));
                        examResult.setKMMC(jb3.getString("KMMC"));
                        examResult.setCJ(jb3.getString("CJ"));
                        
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
     * Only XM, ZKZH and CJ are read; KMMC stays unset.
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
                    JSONArray jb2 = jb.getJSONArray("examResult");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        ExamResult examResult = new ExamResult();
                        examResult.setXM(jb3.getString("XM"));
                        examResult.setZKZH(jb3.getString("ZKZH"));
                        examResult.setCJ(jb3.getString("CJ"));
                        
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
     * "collegeInformation" is an array of summaries here. requestCount is read but description is
     * not.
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
                    JSONArray jb2 = jb.getJSONArray("collegeInformation");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        CollegeInformation collegeInformation = new CollegeInformation();
                        
                        collegeInformation.setImagePath(jb3.getString("imagePath"));
                        collegeInformation.setCollegeName(jb3.getString("collegeName"));
                        // A non-numeric id throws NumberFormatException and loses the whole list.
                        collegeInformation.setId(Integer.parseInt(jb3.getString("id")));
                        collegeInformation.setArea(jb3.getString("area"));
                        collegeInformation.setRequestCount(jb3.getString("requestCount"));
                        
                        float rating = 0;
                        try {
                            // A missing or unparsable rating gives 0; parsed values are clamped to
                            // 0..10.
                            rating = Float.parseFloat(jb3.getString("rating"));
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
     * "collegeInformation" is a single object here, and the "collegeEnrollment" array sits at the
     * top level beside it, not inside it. On success the list holds one CollegeInformation with
     * its enrollments attached.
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
                    JSONObject jb4 = jb.getJSONObject("collegeInformation");
                    
                    if (jb4 != null) {
                        CollegeInformation collegeInformation = new CollegeInformation();
                        collegeInformation.setImagePath(jb4.getString("imagePath"));
                        collegeInformation.setCollegeName(jb4.getString("collegeName"));
                        collegeInformation.setId(Integer.parseInt(jb4.getString("id")));
                        collegeInformation.setArea(jb4.getString("area"));
                        collegeInformation.setDescription(jb4.getString("description"));
                        collegeInformation.setRequestCount(jb4.getString("requestCount"));
                        
                         float rating = 0;
                         try {
                             rating = Float.parseFloat(jb4.getString("rating"));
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
                         // Read only after the college fields succeed; a reply without this array
                         // throws and loses the college as well.
                         JSONArray jb2 = jb.getJSONArray("collegeEnrollment");
                         
                         for (int i = 0; i < jb2.length(); i ++) {
                             JSONObject jb3 = (JSONObject) jb2.get(i);
                             
                             CollegeEnrollment collegeEnrollment = new CollegeEnrollment();
                             
                             collegeEnrollment.setId(jb3.getString("id"));
                             collegeEnrollment.setCollegeId(jb3.getString("collegeId"));
                             collegeEnrollment.setEnrollmentInfo(jb3.getString("enrollmentInfo"));
                             collegeEnrollment.setEnrollmentYear(jb3.getString("enrollmentYear"));
                             
                             // Every enrollment must carry "enrollmentDetailList", even an empty
                             // one.
                             JSONArray jb4_ = jb3.getJSONArray("enrollmentDetailList");
                             
                             List enrollmentDetailList = new ArrayList();
                             
                             if (jb4_ != null) {
                                 for (int j = 0; j < jb4_.length(); j ++) {
                                     JSONObject jb5 = (JSONObject) jb4_.get(j);
                                     
                                     EnrollmentDetail enrollmentDetail = new EnrollmentDetail();
                                     
                                     enrollmentDetail.setId(jb5.getString("id"));
                                     enrollmentDetail.setEnrollmentId(jb5.getString("enrollmentId"));
                                     enrollmentDetail.setEnrollmentNo(jb5.getString("enrollmentNo"));
                                     enrollmentDetail.setMajorName(jb5.getString("majorName"));
                                     enrollmentDetail.setPassLine(jb5.getString("passLine"));
                                    
                                     enrollmentDetailList.add(enrollmentDetail);
                                 }
                             }
                             
                             // Always set, so an enrollment without details gets an empty list
                             // rather than none.
                             collegeEnrollment.setEnrollmentDetailList(enrollmentDetailList);
                         
                             collegeEnrollmentList.add(collegeEnrollment);
                         }
                         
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
        // shortDescription is read here, while jsonGetNewsInfo does not read it.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("informationType");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        InformationType informationType = new InformationType();
                        
                        informationType.setId(jb3.getString("id"));
                        informationType.setCreatedBy(jb3.getString("createdBy"));
                        informationType.setStatus(jb3.getString("status"));
                        informationType.setLastUpdateTime(jb3.getString("lastUpdateTime"));
                        informationType.setDescription(jb3.getString("description"));
                        informationType.setTypeCode(jb3.getString("typeCode"));
                        informationType.setHasChild(jb3.getString("hasChild"));
                        informationType.setCreationTime(jb3.getString("creationTime"));
                        informationType.setParentCode(jb3.getString("parentCode"));
                        informationType.setUpdatedBy(jb3.getString("updatedBy"));
                        informationType.setShortDescription(jb3.getString("shortDescription"));
                        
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
        // content is not read here; imagePath and rating are optional.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONArray jb2 = jb.getJSONArray("informationDetail");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        InformationDetail informationDetail = new InformationDetail();
                        
                        String publishTime = jb3.getString("publishTime");
                        if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                            publishTime = publishTime.substring(0, 10);
                        }
                        informationDetail.setPublishTime(publishTime);
                        informationDetail.setIsNew(jb3.getString("isNew"));
                        informationDetail.setTypeCode(jb3.getString("typeCode"));
                        informationDetail.setTitleColor(jb3.getString("titleColor"));
                        informationDetail.setCommentCount(jb3.getString("commentCount"));
                        informationDetail.setId(jb3.getString("id"));
                        informationDetail.setRequestCount(jb3.getString("requestCount"));
                        informationDetail.setOnTop(jb3.getString("onTop"));
                        
                        String title = jb3.getString("title");
                        // Only when the title ends with CRLF are all CRLF pairs removed, inner
                        // ones included, so "A\r\nB\r\n" becomes "AB". A title with an inner CRLF
                        // and a different ending keeps it. trim then strips any remaining
                        // whitespace at the edges.
                        if (title.endsWith("\r\n")) {
                            title = title.replaceAll("\r\n", "");
                        }
                        informationDetail.setTitle(title.trim());
                        
                        // When imagePath is present and non-empty it is also split on ";".
                        // "a.jpg;b.jpg" gives two entries, and a trailing ";" adds no empty entry.
                        // An empty value leaves imagePaths unset.
                        if (jb3.has("imagePath")) {
                            informationDetail.setImagePath(jb3.getString("imagePath"));
                            
                            if (informationDetail.getImagePath() != null && !informationDetail.getImagePath().equals("")) {
                                informationDetail.setImagePaths(informationDetail.getImagePath().split(";"));
                            }
                        }
                        
                        float rating = 0;
                        try {
                            if (jb3.has("rating")) {
                                rating = Float.parseFloat(jb3.getString("rating"));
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
        // The returned list is mixed. Index 0 is the InformationDetail, followed by one
        // InformationComment per comment in reply order, so callers rely on that order or check
        // element types. The "informationType" object must be present with all the keys read
        // below, or parsing stops before the detail.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try { 
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONObject jb2 = jb.getJSONObject("informationType");
                    
                    InformationType informationType = new InformationType();
                    
                    informationType.setId(jb2.getString("id"));
                    informationType.setCreatedBy(jb2.getString("createdBy"));
                    informationType.setStatus(jb2.getString("status"));
                    informationType.setLastUpdateTime(jb2.getString("lastUpdateTime"));
                    informationType.setDescription(jb2.getString("description"));
                    informationType.setTypeCode(jb2.getString("typeCode"));
                    informationType.setHasChild(jb2.getString("hasChild"));
                    informationType.setCreationTime(jb2.getString("creationTime"));
                    informationType.setParentCode(jb2.getString("parentCode"));
                    informationType.setUpdatedBy(jb2.getString("updatedBy"));
                    
                    JSONObject jb3 = jb.getJSONObject("informationDetail");
                    
                    InformationDetail informationDetail = new InformationDetail();
                    
                    String publishTime = jb3.getString("publishTime");
                    if (publishTime != null && !publishTime.equals("") && publishTime.length() > 10) {
                        publishTime = publishTime.substring(0, 10);
                    }
                    informationDetail.setPublishTime(publishTime);
                    informationDetail.setIsNew(jb3.getString("isNew"));
                    informationDetail.setCommentCount(jb3.getString("commentCount"));
                    informationDetail.setId(jb3.getString("id"));
                    informationDetail.setContent(jb3.getString("content"));
                    informationDetail.setRequestCount(jb3.getString("requestCount"));
                    informationDetail.setOnTop(jb3.getString("onTop"));
                    
                    String title = jb3.getString("title");
                    if (title.endsWith("\r\n")) {
                        title = title.replaceAll("\r\n", "");
                    }
                    informationDetail.setTitle(title.trim());
                    
                    // wapLocation is mandatory; source and rating are optional.
                    informationDetail.setWapLocation(jb3.getString("wapLocation"));
                    
                    if (jb3.has("source")) {
                        informationDetail.setSource(jb3.getString("source"));
                    }
                    
                    float rating = 0;
                    try {
                        if (jb3.has("rating")) {
                            rating = Float.parseFloat(jb3.getString("rating"));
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
                    
                    // Comments are read after the detail is added; a missing "informationComment"
                    // array throws and setList is skipped, so the detail is lost too.
                    JSONArray jb4 = jb.getJSONArray("informationComment");
                    
                    if (jb4 != null) {
                        for (int i = 0; i < jb4.length(); i ++) {
                            JSONObject jb5 = (JSONObject) jb4.get(i);
                            
                            InformationComment informationComment = new InformationComment();
                            
                            informationComment.setId(jb5.getString("id"));
                            informationComment.setUserId(jb5.getString("userId"));
                            informationComment.setUserName(jb5.getString("userName"));
                            informationComment.setIconId(jb5.getString("iconId"));
                            
                            String creationTime = jb5.getString("creationTime");
                            // Comment times keep up to 19 characters, more than the 10 kept for
                            // publish and question times.
                            if (creationTime != null && !creationTime.equals("") && creationTime.length() > 19) {
                                creationTime = creationTime.substring(0, 19);
                            }
                            informationComment.setCreationTime(creationTime);
                            
                            informationComment.setInfoId(jb5.getString("infoId"));
                            informationComment.setComment(jb5.getString("comment"));
                            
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
        // A success reply without "onlineQuestionList" is accepted and gives an empty list.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // null pointer exception check
                if (rs.getResultCode().equals("0") && jb != null && jb.has("onlineQuestionList")) {
                    JSONArray jb2 = jb.getJSONArray("onlineQuestionList");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        OnlineQuestion onlineQuestion = new OnlineQuestion();
                        
                        onlineQuestion.setQuestionFeedback(jb3.getString("questionFeedback"));
                        onlineQuestion.setStatus(jb3.getString("status"));
                        onlineQuestion.setLastUpdateTime(jb3.getString("lastUpdateTime"));
                        onlineQuestion.setQuestionContent(jb3.getString("questionContent"));
                        onlineQuestion.setUpdatedBy(jb3.getString("updatedBy"));
                        onlineQuestion.setId(jb3.getString("id"));
                        onlineQuestion.setCreatedBy(jb3.getString("createdBy"));
                        onlineQuestion.setUserId(jb3.getString("userId"));
                        onlineQuestion.setRaiseTime(jb3.getString("raiseTime"));
                        onlineQuestion.setSupporterImagPath(jb3.getString("supporterImagPath"));
                        onlineQuestion.setSupporterName(jb3.getString("supporterName"));
                        
                        // Truncated to 10 characters, as with publishTime.
                        String creationTime = jb3.getString("creationTime");
                        if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                            creationTime = creationTime.substring(0, 10);
                        }
                        onlineQuestion.setCreationTime(creationTime);
                        onlineQuestion.setSupporterId(jb3.getString("supporterId"));
                        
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
        // Same keys and rules as jsonQueryQuestionList.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // null pointer exception check
                if (rs.getResultCode().equals("0") && jb != null && jb.has("onlineQuestionList")) {
                    JSONArray jb2 = jb.getJSONArray("onlineQuestionList");
                    
                    for (int i = 0; i < jb2.length(); i ++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        OnlineQuestion onlineQuestion = new OnlineQuestion();
                        
                        onlineQuestion.setQuestionFeedback(jb3.getString("questionFeedback"));
                        onlineQuestion.setStatus(jb3.getString("status"));
                        onlineQuestion.setLastUpdateTime(jb3.getString("lastUpdateTime"));
                        onlineQuestion.setQuestionContent(jb3.getString("questionContent"));
                        onlineQuestion.setUpdatedBy(jb3.getString("updatedBy"));
                        onlineQuestion.setId(jb3.getString("id"));
                        onlineQuestion.setCreatedBy(jb3.getString("createdBy"));
                        onlineQuestion.setUserId(jb3.getString("userId"));
                        onlineQuestion.setRaiseTime(jb3.getString("raiseTime"));
                        onlineQuestion.setSupporterImagPath(jb3.getString("supporterImagPath"));
                        onlineQuestion.setSupporterName(jb3.getString("supporterName"));
                        
                        String creationTime = jb3.getString("creationTime");
                        if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                            creationTime = creationTime.substring(0, 10);
                        }
                        onlineQuestion.setCreationTime(creationTime);
                        onlineQuestion.setSupporterId(jb3.getString("supporterId"));
                        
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
        // Reads one question from "onlineQuestion". userName is read here but not by the list
        // parsers; status and the supporter name fields are not read.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                if (rs.getResultCode().equals("0")) {
                    JSONObject jb2 = jb.getJSONObject("onlineQuestion");
                    
                    OnlineQuestion onlineQuestion = new OnlineQuestion();
                    
                    onlineQuestion.setQuestionFeedback(jb2.getString("questionFeedback"));
                    onlineQuestion.setQuestionContent(jb2.getString("questionContent"));
                    onlineQuestion.setId(jb2.getString("id"));
                    onlineQuestion.setCreatedBy(jb2.getString("createdBy"));
                    onlineQuestion.setUserId(jb2.getString("userId"));
                    onlineQuestion.setQuestionFeedback(jb2.getString("questionFeedback"));
                    onlineQuestion.setUserName(jb2.getString("userName"));
                    
                    String creationTime = jb2.getString("creationTime");
                    if (creationTime != null && !creationTime.equals("") && creationTime.length() > 10) {
                        creationTime = creationTime.substring(0, 10);
                    }
                    onlineQuestion.setCreationTime(creationTime);
                    onlineQuestion.setSupporterId(jb2.getString("supporterId"));
                    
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
     * An empty string is treated like null and yields "1". The dictionary array is read whatever
     * resultCode says, so a failure reply must still carry "dictionaryList" or the list is not
     * set. Exceptions here are swallowed without output.
     */
    public static ResultBean jsonRetrieveDictionaryList(String json) {
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            // "".equals(json) returns false for null, so the order of the two tests does not
            // matter.
            if (!"".equals(json) && json!= null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONArray jb2 = jb.getJSONArray("dictionaryList");
                if (jb2 != null && jb2.length() > 0) {
                    for (int i = 0; i < jb2.length(); i++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        Dictionary dictionary = new Dictionary();
                        dictionary.setId(jb3.getString("id"));
                        dictionary.setDictValue(jb3.getString("dictValue"));
                        dictionary.setStatus(jb3.getString("status"));
                        dictionary.setDictCode(jb3.getString("dictCode"));
                        dictionary.setDescription(jb3.getString("description"));
                        dictionary.setDictType(jb3.getString("dictType"));
                        
                        list.add(dictionary);
                    }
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
     * parse json data which from getOnlineSupporterList
     * @param json
     * @return
     */
    public static ResultBean jsonGetOnlineSupporterList(String json) {
        // The array is read regardless of resultCode, and exceptions are swallowed silently. A
        // missing "onlineSupporterList" therefore leaves the list unset.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONArray jb2 = jb.getJSONArray("onlineSupporterList");
                if (jb2 != null && jb2.length() > 0) {
                    for (int i = 0; i < jb2.length(); i++) {
                        JSONObject jb3 = (JSONObject) jb2.get(i);
                        
                        OnlineSupporter onlineSupporter = new OnlineSupporter();
                        
                        onlineSupporter.setWeiboAccount(jb3.getString("weiboAccount"));
                        onlineSupporter.setWeiboPassword(jb3.getString("weiboPassword"));
                        onlineSupporter.setImagePath(jb3.getString("imagePath"));
                        onlineSupporter.setStatus(jb3.getString("status"));
                        onlineSupporter.setLastUpdateTime(jb3.getString("lastUpdateTime"));
                        onlineSupporter.setSupporterName(jb3.getString("supporterName"));
                        onlineSupporter.setUpdatedBy(jb3.getString("updatedBy"));
                        onlineSupporter.setId(jb3.getString("id"));
                        onlineSupporter.setCreatedBy(jb3.getString("createdBy"));
                        onlineSupporter.setDescription(jb3.getString("description"));
                        onlineSupporter.setCreationTime(jb3.getString("creationTime"));
                        onlineSupporter.setFeedbackCount(jb3.getString("feedbackCount"));
                        
                        // A missing or unparsable rating gives 0; parsed values are clamped to
                        // 0..10.
                        float rating = 0;
                        try {
                            rating = Float.parseFloat(jb3.getString("rating"));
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
        // Reads a single supporter from "onlineSupporterDetail", regardless of resultCode; an
        // empty object adds nothing. gender is read here but feedbackCount is not.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONObject jb2 = jb.getJSONObject("onlineSupporterDetail");
                if (jb2 != null && jb2.length() > 0) {
                        OnlineSupporter onlineSupporter = new OnlineSupporter();
                        
                        onlineSupporter.setWeiboAccount(jb2.getString("weiboAccount"));
                        onlineSupporter.setWeiboPassword(jb2.getString("weiboPassword"));
                        onlineSupporter.setImagePath(jb2.getString("imagePath"));
                        onlineSupporter.setStatus(jb2.getString("status"));
                        onlineSupporter.setLastUpdateTime(jb2.getString("lastUpdateTime"));
                        onlineSupporter.setSupporterName(jb2.getString("supporterName"));
                        onlineSupporter.setUpdatedBy(jb2.getString("updatedBy"));
                        onlineSupporter.setId(jb2.getString("id"));
                        onlineSupporter.setCreatedBy(jb2.getString("createdBy"));
                        onlineSupporter.setDescription(jb2.getString("description"));
                        onlineSupporter.setCreationTime(jb2.getString("creationTime"));
                        
                        String genderStr = "";
                        // "M" and "F" map to fixed labels and any other value leaves an empty
                        // string; a missing "gender" key throws and drops the supporter.
                        if(jb2.getString("gender")!=null && jb2.getString("gender").equals("M")){                        	
                        	genderStr = "男";
                        }else if(jb2.getString("gender")!=null && jb2.getString("gender").equals("F")){
                        	genderStr = "女";
                        }
                        onlineSupporter.setGenderStr(genderStr);
                        
                        float rating = 0;
                        try {
                            rating = Float.parseFloat(jb2.getString("rating"));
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
        // A non-empty "accessToken" object yields one WeiboAccount with uid, expires_in and
        // access_token. It is read whatever resultCode says.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                JSONObject jb2 = jb.getJSONObject("accessToken");
                if (jb2 != null && jb2.length() > 0) {
                    WeiboAccount weiboAccount = new WeiboAccount();
                    weiboAccount.setUid(jb2.getString("uid"));
                    weiboAccount.setExpires_in(jb2.getString("expires_in"));
                    weiboAccount.setAccess_token(jb2.getString("access_token"));
                    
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
        // Entries are looked up under type plus a suffix, trying "_G", then "_F", then "_C". Only
        // the first key present is used, so when type_G exists the other two are ignored.
        ResultBean rs = new ResultBean();
        List list = new ArrayList();
        
        try {
            if (json != null) {
                JSONObject jb = new JSONObject(json);
                
                rs.setResultCode(jb.getString("resultCode"));
                rs.setReason(jb.getString("reason"));
                
                // "imagePathLink" is read regardless of resultCode; a reply without it throws and
                // the list is not set. If none of the three suffixed keys exists, the list is
                // empty.
                JSONObject jb2 = jb.getJSONObject("imagePathLink");
                
                if (jb2 != null) {
                    if (jb2.has(type+"_G")) {
                        JSONArray jb3 = jb2.getJSONArray(type+"_G");
                        
                        if (jb3 != null && jb3.length() > 0) {
                            for (int i = 0; i < jb3.length(); i ++) {
                                JSONObject jb4 = (JSONObject) jb3.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = jb4.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    // Only the encoded colon and slash are restored and other
                                    // percent escapes stay, so "a%3Ab%2Fc%20d" becomes
                                    // "a:b/c%20d". replaceAll takes a regex, but these patterns
                                    // contain no special characters.
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = jb4.getString("link");
                                
                                // The link is fully URL-decoded with the platform default charset,
                                // so "+" becomes a space. A malformed escape throws
                                // IllegalArgumentException, which the outer catch takes, leaving
                                // the list unset.
                                imagePathLink.setLink(URLDecoder.decode(link));
                                
                                list.add(imagePathLink);
                            }
                        }
                    }
                    else if (jb2.has(type+"_F")) {
                        JSONArray jb3 = jb2.getJSONArray(type+"_F");
                        
                        if (jb3 != null && jb3.length() > 0) {
                            for (int i = 0; i < jb3.length(); i ++) {
                                JSONObject jb4 = (JSONObject) jb3.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = jb4.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                
                                // "_F" entries fill imagePathG, the same field as "_G" entries.
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = jb4.getString("link");
                                
                                imagePathLink.setLink(URLDecoder.decode(link));
                                
                                list.add(imagePathLink);
                            }
                        }
                    }
                    else if (jb2.has(type+"_C")) {
                        JSONArray jb3 = jb2.getJSONArray(type+"_C");
                        
                        if (jb3 != null && jb3.length() > 0) {
                            for (int i = 0; i < jb3.length(); i ++) {
                                JSONObject jb4 = (JSONObject) jb3.get(i);
                                
                                ImagePathLink imagePathLink = new ImagePathLink();
                                
                                String imagepath = jb4.getString("imagePath");
                                if (imagepath != null && !imagepath.equals("")) {
                                    imagepath = imagepath.replaceAll("%3A", ":").replaceAll("%2F", "/");
                                }
                                
                                // "_C" entries fill both imagePathC and imagePathG with the same
                                // value.
                                imagePathLink.setImagePathC(imagepath);
                                imagePathLink.setImagePathG(imagepath);
                                
                                String link = jb4.getString("link");
                                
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
            
            rs.setList(list);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        return rs;
    }
}
