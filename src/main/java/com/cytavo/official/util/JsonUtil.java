/*
 * Turns JSON response text into the app's bean types with Gson, using one static method per target
 * type, plus the generic fromJson and fromJsonList readers and a toJson writer. Each method builds
 * its own default Gson, so no state is shared and the methods can be called in any order. When
 * parsing throws, the method passes the exception to CrashHandler and then returns either null or
 * a freshly built bean, often with code set to -1 and sometimes a fixed message. Gson returns null
 * for null or empty input without throwing, so even the methods with fallback beans can return
 * null.
 */
package com.cytavo.official.util;

import android.content.Context;

import com.cytavo.lib.network.ApiResponse;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CrashHandler;
import com.cytavo.lib.network.HttpErrorReporter;
import com.cytavo.official.bean.AccostInterestResponseBean;
import com.cytavo.official.bean.AccostMembersResponseBean;
import com.cytavo.official.bean.AccountBindInfoBean;
import com.cytavo.official.bean.ApplyFeedBean;
import com.cytavo.official.bean.ApplyFeedDetailBean;
import com.cytavo.official.bean.AppraiseInviteResponseBean;
import com.cytavo.official.bean.AttentionCompanyBean;
import com.cytavo.official.bean.CampanyIntroduceBean;
import com.cytavo.official.bean.CampusDetailBean;
import com.cytavo.official.bean.CheckBindResponseBean;
import com.cytavo.official.bean.CommentInfosBean;
import com.cytavo.official.bean.CompanyIndexBean;
import com.cytavo.official.bean.CompanyIndexBeanNew;
import com.cytavo.official.bean.DianPinDetailBean;
import com.cytavo.official.bean.DianPingBean;
import com.cytavo.official.bean.DianpingDetailBean;
import com.cytavo.official.bean.DisCompanyBean;
import com.cytavo.official.bean.EducationExperienceEditResponseBean;
import com.cytavo.official.bean.GoudaPartTimeItemBean;
import com.cytavo.official.bean.HangYeBean;
import com.cytavo.official.bean.IndexInfoBean;
import com.cytavo.official.bean.InvitepingjiaResponse;
import com.cytavo.official.bean.LastPushMessageResponseBean;
import com.cytavo.official.bean.LastPushTimestampResponseBean;
import com.cytavo.official.bean.ListCommentsBean;
import com.cytavo.official.bean.ListTopicsBean;
import com.cytavo.official.bean.MessageArrivedResponseBean;
import com.cytavo.official.bean.MessageIndexBean;
import com.cytavo.official.bean.MianJinDetailBean;
import com.cytavo.official.bean.MianjinListBean;
import com.cytavo.official.bean.MianjingResponseBean;
import com.cytavo.official.bean.NotificationResponseBean;
import com.cytavo.official.bean.NotificationZanBean;
import com.cytavo.official.bean.OtherRelationResponselBean;
import com.cytavo.official.bean.PersonEvaluateResponseBean;
import com.cytavo.official.bean.PoiBean;
import com.cytavo.official.bean.PositionDetailBean;
import com.cytavo.official.bean.PositionListBeanNew;
import com.cytavo.official.bean.PostionListBean;
import com.cytavo.official.bean.PrivatePushBean;
import com.cytavo.official.bean.ProfileDetailBean;
import com.cytavo.official.bean.ProfileInfoList;
import com.cytavo.official.bean.PushResponseBean;
import com.cytavo.official.bean.RemoveMemberResponseBean;
import com.cytavo.official.bean.ResumeInfoList;
import com.cytavo.official.bean.SchoolBean;
import com.cytavo.official.bean.SchoolProBean;
import com.cytavo.official.bean.SearchCareer2Bean;
import com.cytavo.official.bean.SearchCompanyBean;
import com.cytavo.official.bean.SearchPostion2Bean;
import com.cytavo.official.bean.SearchPostionBean;
import com.cytavo.official.bean.SearchPro2Bean;
import com.cytavo.official.bean.SimpleJobInfoList;
import com.cytavo.official.bean.StrategyBean;
import com.cytavo.official.bean.SubPositionList;
import com.cytavo.official.bean.ThirdPartyIdsBean;
import com.cytavo.official.bean.TopicsResponseBean;
import com.cytavo.official.bean.UploadAvatarBean;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.UserBaseInfoReponsebean;
import com.cytavo.official.bean.UserIndentityInfoBean;
import com.cytavo.official.bean.WorkExperienceEditResponseBean;
import com.cytavo.official.bean.XingAppraiseResponseBean;
import com.cytavo.official.bean.ZanItem;
import com.cytavo.official.bean.listCommentNotificationBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析json工具类
 */
public class JsonUtil {

    static final String TAG = "JsonUtil";

    /**
     * 解析评论列表ListCommentsBean
     *
     * @param result String
     * @return ListCommentsBean
     */
    public static ListCommentsBean parseListComments(String result) {
        // A new Gson with default settings is built on each call. Field names in the JSON must
        // therefore match the bean's field names unless the bean itself carries Gson annotations.
        Gson gson = new Gson();
        ListCommentsBean list;
        try {
            // Text such as "abc{" makes Gson throw JsonSyntaxException. A number field holding a
            // non-numeric string also ends up in the catch below, because it catches any
            // Exception.
            list = gson.fromJson(result, ListCommentsBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // list is left unassigned before the try, so each path must assign it. On failure the
            // caller receives a bean with code -1 rather than a null reference. Its other fields
            // are whatever ListCommentsBean's constructor sets.
            list = new ListCommentsBean();
            list.setCode(-1);
        }
        return list;
    }

    /**
     * 解析获取职位列表beanPostionBeanList
     *
     * @param result String
     * @return ArrayList<PostionListBean>
     */
    public static ArrayList<PostionListBean> parsePostionBeanList(String result) {
        // list starts as null, and only a successful Gson call replaces it. A null result
        // therefore means null or empty input, or a failed parse.
        ArrayList<PostionListBean> list = null;
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds real
        // PostionListBean elements. Passing plain ArrayList.class would instead fill the list with
        // Gson's own map objects.
        Type type = new TypeToken<ArrayList<PostionListBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here, so any other exception from Gson reaches
            // the caller. Example: "[]" returns an empty list of size 0, while "{}" (an object
            // where an array is expected) throws JsonSyntaxException and the method returns null.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析获取最新话题TopicsResponse
     *
     * @param result String
     * @return TopicsResponse
     */
    public static TopicsResponseBean parseTopicsResponse(String result) {
        TopicsResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback bean, so a parse failure returns null just like null input
            // does. Callers must null-check before reading fields.
            response = gson.fromJson(result, TopicsResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    /**
     * 解析获取面经详情MianJinDetailBean
     *
     * @param result String
     * @return
     */
    public static MianJinDetailBean parseMianJinDetail(String result) {
        MianJinDetailBean bean = null;
        Gson gson = new Gson();
        try {
            // Same null-on-failure contract as parseTopicsResponse: a malformed detail payload is
            // logged through CrashHandler and null is returned.
            bean = gson.fromJson(result, MianJinDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }

        return bean;
    }

    /**
     * 解析获取面经列表beanPostionBeanList
     *
     * @param result String
     * @return ArrayList<MianjinListBean></MianjinListBean>
     */
    public static ArrayList<MianjinListBean> parseMianjinList(String result) {
        ArrayList<MianjinListBean> list = null;
        Gson gson = new Gson();
        // The TypeToken fixes the element type to MianjinListBean.
        Type type = new TypeToken<ArrayList<MianjinListBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            // Unlike parsePostionBeanList, this catches any Exception, so every parse error here
            // yields null instead of propagating.
            CrashHandler.saveCrashLog(e);
        }

        return list;
    }

    public static MianjingResponseBean parseMianjingResponse(String result) {
        MianjingResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback object. The result is the parsed bean or null.
            response = gson.fromJson(result, MianjingResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    /**
     * 解析最新消息NotificationResponse
     *
     * @return
     */
    public static NotificationResponseBean parseNotificationResponse(
            String result) {
        NotificationResponseBean bean = null;
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, NotificationResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // On failure the caller gets an empty NotificationResponseBean whose code is -1, so
            // code can be read without a null check.
            bean = new NotificationResponseBean();
            bean.setCode(-1);
        }
        return bean;
    }


    /**
     * 解析最新消息NotificationZanBean
     *
     * @return
     */
    public static NotificationZanBean parseNotificationZan(String result) {
        NotificationZanBean bean = null;
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, NotificationZanBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // Same fallback scheme as parseNotificationResponse: a new bean marked with code -1.
            bean = new NotificationZanBean();
            bean.setCode(-1);
        }

        return bean;
    }

    /**
     * 解析PersonEvaluateResponse
     *
     * @param result String
     * @return PersonEvaluateResponseBean
     */
    public static PersonEvaluateResponseBean parsePersonEvaluateResponse(
            String result) {
        PersonEvaluateResponseBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, PersonEvaluateResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // This fallback bean gets no code or message, so after a failure its code is whatever
            // PersonEvaluateResponseBean's constructor leaves. A caller cannot tell the failure
            // apart by code -1 here.
            response = new PersonEvaluateResponseBean();
        }
        return response;
    }


    public static SubPositionList parseSubPositionList(String result) {
        SubPositionList list = null;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(result, SubPositionList.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty SubPositionList marked with code -1.
            list = new SubPositionList();
            list.setCode(-1);
        }
        return list;
    }

    /**
     * 解析是否开启隐私PrivatePushBean
     *
     * @return
     */
    public static PrivatePushBean parsePrivatePush(String result) {
        PrivatePushBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, PrivatePushBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // Besides code -1, the fallback carries a fixed failure message about reading the
            // privacy state. A caller that shows the message has text to display even when parsing
            // failed.
            response = new PrivatePushBean();
            response.setCode(-1);
            response.setMessage("获取隐私状态失败");
        }
        return response;
    }

    /**
     * 解析PushResponse
     *
     * @param result String
     * @return PushResponseBean
     */
    public static PushResponseBean parsePushResponse(String result) {
        PushResponseBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, PushResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            response = new PushResponseBean();
            // The failure code is written to the public code field directly rather than through a
            // setter.
            response.code = -1;
        }
        return response;
    }


    public static RemoveMemberResponseBean parseRemoveMemberResponse(String result) {
        RemoveMemberResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback, so null is returned on failure or for null input.
            response = gson.fromJson(result, RemoveMemberResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    public static ApiResponse parseNetworkResponse(String result) {
        ApiResponse response = null;
        Gson gson = new Gson();
        try {
            // ApiResponse is the generic envelope parser for network results.
            response = gson.fromJson(result, ApiResponse.class);
        } catch (Exception e) {
            // Unlike the other parsers, this one logs through saveCrashLogWithTag. The tag is
            // built by HttpErrorReporter.buildErrorMessage from a null first argument and the raw
            // response text, so the text that failed to parse travels with the log entry.
            CrashHandler.saveCrashLogWithTag(e, HttpErrorReporter.buildErrorMessage(null, result));
            response = new ApiResponse();
            // The fallback gets code -1 and a fixed "failed to get data" message, so callers
            // always have a response object to inspect when the input was non-empty.
            response.setCode(-1);
            response.setMessage("获取数据失败");
        }
        return response;
    }

    public static UserBaseInfoReponsebean parseUserBaseInfo(String result) {
        UserBaseInfoReponsebean userBaseInfoBean = null;
        Gson gson = new Gson();
        try {
            userBaseInfoBean = gson.fromJson(result, UserBaseInfoReponsebean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // code and message are set through public fields here. The -1 and message pair matches
            // the one used in parseNetworkResponse.
            userBaseInfoBean = new UserBaseInfoReponsebean();
            userBaseInfoBean.code = -1;
            userBaseInfoBean.message = "获取数据失败";
        }
        return userBaseInfoBean;
    }

    public static ResumeInfoList parseResumeInfoList(String result) {
        ResumeInfoList list;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(result, ResumeInfoList.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty ResumeInfoList with code -1.
            list = new ResumeInfoList();
            list.setCode(-1);
        }
        return list;
    }

    public static ArrayList<SchoolBean> parseSchoolList(String result) {
        ArrayList<SchoolBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps SchoolBean as the element type.
        Type type = new TypeToken<ArrayList<SchoolBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析职位列表ArrayList<SearchCareer2Bean>
     *
     * @return
     */
    public static ArrayList<SearchCareer2Bean> parseSearchCareer2List(String result) {
        ArrayList<SearchCareer2Bean> list = null;
        Gson gson = new Gson();
        // This list parser catches any Exception, so every failure here becomes a null return.
        Type type = new TypeToken<ArrayList<SearchCareer2Bean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析公司列表ArrayList<SearchCompanyBean>
     */
    public static ArrayList<SearchCompanyBean> parseSearchCompanyList(
            String result) {
        ArrayList<SearchCompanyBean> list = null;
        Gson gson = new Gson();
        // Parsing "[]" gives an empty list, not null. Callers need to handle both an empty list
        // and null.
        Type type = new TypeToken<ArrayList<SearchCompanyBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析职位列表ArrayList<SearchPostion2Bean>
     *
     * @return
     */
    public static ArrayList<SearchPostion2Bean> parseSearchPostion2List(String result) {
        ArrayList<SearchPostion2Bean> list = null;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SearchPostion2Bean>>() {
        }.getType();
        try {
            // Same shape as parseSearchPostionList but with SearchPostion2Bean elements. The two
            // element types are not interchangeable in the TypeToken.
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析职位列表ArrayList<SearchPostionBean>
     *
     * @return
     */
    public static ArrayList<SearchPostionBean> parseSearchPostionList(String result) {
        ArrayList<SearchPostionBean> list = null;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SearchPostionBean>>() {
        }.getType();
        try {
            // This parser returns null on any exception, and null for null input.
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析专业列表ArrayList<SearchPro2Bean>
     *
     * @return
     */
    public static ArrayList<SearchPro2Bean> parseSearchPro2List(String result) {
        ArrayList<SearchPro2Bean> list = null;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<SearchPro2Bean>>() {
        }.getType();
        try {
            // The SearchPro2Bean elements are built from the array's objects in order, so the list
            // keeps the JSON order.
            list = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析获取求职秘籍列表StrategyBean
     *
     * @param result String
     * @return ArrayList<StrategyBean>
     */
    public static ArrayList<StrategyBean> parseStrategyList(String result) {
        ArrayList<StrategyBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps StrategyBean as the element type.
        Type type = new TypeToken<ArrayList<StrategyBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught, so this parser shares parseSchoolList's
            // propagation rule.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析ThirdPartyIdsBean
     */
    public static ThirdPartyIdsBean parseThirdPartyIds(String result) {
        ThirdPartyIdsBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, ThirdPartyIdsBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns a new ThirdPartyIdsBean with code -1.
            response = new ThirdPartyIdsBean();
            response.setCode(-1);
        }
        return response;
    }

    /**
     * json string ==> UploadAvatarBean
     */
    public static UploadAvatarBean parseUploadAvatar(String result) {
        UploadAvatarBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, UploadAvatarBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            response = new UploadAvatarBean();
            response.setCode(-1);
            // The fallback message is the same "failed to get user info" text that parseUser uses.
            response.setMessage("获取用户信息失败");
        }
        return response;
    }

    public static User parseUser(String result) {
        User response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, User.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            response = new User();
            // A failed parse returns a User with code -1 and a fixed message. A null or empty
            // result string still returns null because Gson does not throw for it.
            response.setCode(-1);
            response.setMessage("获取用户信息失败");
        }
        return response;
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        // This uses default Gson settings, so fields holding null are left out of the output, and
        // a null object becomes the text "null". It is the reverse of the parsers here only where
        // the bean's field names match the expected JSON keys.
        return gson.toJson(object);
    }

    // ------------------编辑资料-------------------

    /**
     * 解析WorkExperienceEditResponse
     *
     * @param result String
     * @return WorkExperienceEditResponseBean
     */
    public static WorkExperienceEditResponseBean parseWorkExperienceEdit(
            String result) {

        WorkExperienceEditResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback bean, so the caller receives null on failure.
            response = gson.fromJson(result, WorkExperienceEditResponseBean.class);

        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    /**
     * 解析AccostInterestResponse
     *
     * @param result String
     * @return AccostInterestResponseBean
     */
    public static AccostInterestResponseBean parseAccostInterest(String result) {
        AccostInterestResponseBean response = null;
        Gson gson = new Gson();
        try {
            // The result is the parsed bean or null. No code marker is set on failure.
            response = gson.fromJson(result, AccostInterestResponseBean.class);

        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    /**
     * 解析获取ZanItem列表
     *
     * @param result String
     * @return ArrayList<ZanItem>
     */
    public static ArrayList<ZanItem> parseZanItemList(String result) {
        ArrayList<ZanItem> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps ZanItem as the element type.
        Type type = new TypeToken<ArrayList<ZanItem>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught. "[]" returns an empty list here, unlike
            // parseApplyFeedList, which turns it into null.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // ----------------FeedList---------------

    /**
     * 解析获取动态列表ApplyFeedList
     *
     * @param result String
     * @return ArrayList<ApplyFeedBean>
     */
    public static ArrayList<ApplyFeedBean> parseApplyFeedList(
            String result) {
        ArrayList<ApplyFeedBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps ApplyFeedBean as the element type.
        Type type = new TypeToken<ArrayList<ApplyFeedBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
            // 空集合按null返回
            if (list != null && list.size() == 0) {
                // For input "[]" Gson returns a list of size 0, which becomes null here. The
                // caller therefore sees null for an empty array, for malformed JSON and for null
                // input alike. The list != null check covers null or empty input.
                list = null;
            }

        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // -----------------CommentList---------------

    /**
     * 解析获取评论通知列表listCommentNotificationBean
     *
     * @param result String
     * @return ArrayList<listCommentNotificationBean>
     */
    public static ArrayList<listCommentNotificationBean> parseListCommentNotificationList(
            String result) {
        ArrayList<listCommentNotificationBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps listCommentNotificationBean as the element type.
        Type type = new TypeToken<ArrayList<listCommentNotificationBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
            // 空集合按null返回
            if (list != null && list.size() == 0) {
                // This uses the same empty-to-null rule as parseApplyFeedList: "[]" yields null,
                // and a non-empty array is returned unchanged.
                list = null;
            }

        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析MessageArrivedResponse
     *
     * @param context
     * @param result
     * @return
     */
    public static MessageArrivedResponseBean parseMessageArrived(Context context,
                                                             String result) {
        MessageArrivedResponseBean bean = null;
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, MessageArrivedResponseBean.class);
        } catch (Exception e) {
            // This failure path prints the stack trace as well as calling CrashHandler. It then
            // returns a bean whose public code field is -1.
            e.printStackTrace();
            CrashHandler.saveCrashLog(e);
            bean = new MessageArrivedResponseBean();
            bean.code = -1;
        }
        return bean;
    }

    // ------------------Topic Top Discuss Begin

    /**
     * 解析获取最新话题列表ListTopics
     *
     * @param result string
     * @return ArrayList<ListTopics>
     */
    public static ArrayList<ListTopicsBean> parseListTopicsList(String result) {
        ArrayList<ListTopicsBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps ListTopicsBean as the element type.
        Type type = new TypeToken<ArrayList<ListTopicsBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught. "[]" returns an empty list and malformed text
            // returns null.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // ----------------Topic Top Discuss End

    // ---------------评价 & 寄口信-------------------
    /**
     * 解析AppraiseInviteResponse
     *
     * @param result
     * @return
     */
    public static AppraiseInviteResponseBean parseAppraiseInvite(String result) {
        AppraiseInviteResponseBean response = null;
        Gson gson = new Gson();
        try {

            // A parse failure returns a freshly built AppraiseInviteResponseBean with no code set,
            // so the result is never null unless the input is null or empty.
            response = gson.fromJson(result, AppraiseInviteResponseBean.class);

        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            response = new AppraiseInviteResponseBean();
        }
        return response;
    }

    /**
     * 解析OtherRelationResponse
     *
     * @param context
     * @param result  String
     * @return OtherRelationResponse
     */
    public static OtherRelationResponselBean parseOtherRelation(Context context, String result) {
        OtherRelationResponselBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, OtherRelationResponselBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns a new OtherRelationResponselBean with code -1.
            response = new OtherRelationResponselBean();
            response.setCode(-1);
        }
        return response;
    }

    // ---------------------Campus Detail--------------------

    /**
     * 解析校招职位详情CampusDetail
     *
     * @param result string
     * @return CampusDetail
     */
    public static CampusDetailBean parseCampusDetail(String result) {
        CampusDetailBean item = null;
        Gson gson = new Gson();
        try {
            item = gson.fromJson(result, CampusDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // Failure returns an empty CampusDetailBean marked with code -1.
            item = new CampusDetailBean();
            item.setCode(-1);
        }
        return item;
    }

    // ----------------Position Detail-----------------

    /**
     * 解析之后的PositionDetail
     *
     * @param context
     * @param result
     * @return
     */
    public static PositionDetailBean parsePositionDetail(Context context, String result) {
        PositionDetailBean bean = null;
        Gson gson = new Gson();
        try {
            // This returns null on failure. Unlike parseCampusDetail, it has no fallback bean.
            bean = gson.fromJson(result, PositionDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return bean;
    }

    // -------------------Profile---------------------

    public static ProfileDetailBean parseProfileDetail(Context context, String result) {
        ProfileDetailBean item = null;
        Gson gson = new Gson();
        try {
            item = gson.fromJson(result, ProfileDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // The fallback is an empty ProfileDetailBean with code -1.
            item = new ProfileDetailBean();
            item.setCode(-1);
        }
        return item;
    }

    /**
     * 解析获取全部个人空间信息ProfileInfoList
     *
     * @param context
     * @param result  String
     * @return ProfileInfoList
     */
    public static ProfileInfoList parseProfileInfoList(Context context, String result) {
        ProfileInfoList list = null;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(result, ProfileInfoList.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty ProfileInfoList with code -1.
            list = new ProfileInfoList();
            list.setCode(-1);
        }
        return list;
    }

    /**
     * 解析专业SchoolPro
     *
     * @param context
     * @param result  string
     * @return
     */
    public static SchoolProBean parseSchoolPro(Context context, String result) {
        SchoolProBean item = null;
        Gson gson = new Gson();
        try {
            // There is no fallback, so failure or null input gives null.
            item = gson.fromJson(result, SchoolProBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return item;
    }

    /**
     * 解析SimpleJobInfoList
     *
     * @param context
     * @param result  String
     * @return SimpleJobInfoList
     */
    public static SimpleJobInfoList parseSimpleJobInfoList(Context context,
                                                                     String result) {
        SimpleJobInfoList list = null;
        Gson gson = new Gson();
        try {
            list = gson.fromJson(result, SimpleJobInfoList.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // The fallback is an empty SimpleJobInfoList with code -1.
            list = new SimpleJobInfoList();
            list.setCode(-1);
        }
        return list;
    }

    /**
     * 解析身份选择
     *
     * @param context
     * @param result
     * @return
     */
    public static ArrayList<UserIndentityInfoBean> parseUserIdentityList(
            Context context, String result) {
        ArrayList<UserIndentityInfoBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps UserIndentityInfoBean as the element type.
        Type type = new TypeToken<ArrayList<UserIndentityInfoBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught, so null is returned for malformed JSON or an
            // object where an array is expected.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析职位点评
     *
     * @param result
     * @return
     */
    public static DianPingBean parseDianPing(String result) {
        DianPingBean item = null;
        Gson gson = new Gson();
        try {
            // DianPingBean is read here as one object. parseDianPingList reads the same type as
            // array elements.
            item = gson.fromJson(result, DianPingBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return item;
    }

    /**
     * 解析职位点评列表
     *
     * @param result
     * @return
     */
    public static ArrayList<DianPingBean> parseDianPingList(String result) {
        ArrayList<DianPingBean> list = null;
        Gson gson = new Gson();
        // The elements are DianPingBean, the same type parseDianPing reads from a single object.
        Type type = new TypeToken<ArrayList<DianPingBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // --------------Dianping Detail-----------
    /**
     * 解析点评CommentInfosList
     *
     * @param result string
     * @return ArrayList<commentInfos>
     */
    public static ArrayList<CommentInfosBean> parseCommentInfosList(String result) {
        ArrayList<CommentInfosBean> list = null;
        Gson gson = new Gson();
        // The TypeToken wraps a non-generic class, so it describes the same type as
        // DianpingDetailBean.class. The whole detail object is parsed, and only its comment list
        // is kept.
        Type type = new TypeToken<DianpingDetailBean>() {
        }.getType();
        try {
            DianpingDetailBean item = gson.fromJson(result, type);
            // If the input is null or empty, Gson returns null and this yields null. Otherwise the
            // result is whatever getCommentInfos returns, which is the list read from the JSON or
            // that field's default.
            list = item != null ? item.getCommentInfos() : null;
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // -------------------------DisCompany Detail------------------------------

    /**
     * 解析点评详情beanDisCompanyBeanList
     *
     * @return
     */
    public static ArrayList<DisCompanyBean> parseDisCompanyList(String result) {
        ArrayList<DisCompanyBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps DisCompanyBean as the element type.
        Type type = new TypeToken<ArrayList<DisCompanyBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught, so other Gson exceptions propagate.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // --------------Message Index------------

    /**
     * 解析消息列表
     *
     * @param result
     * @return
     */
    public static ArrayList<MessageIndexBean> parseMessageIndexList(
            String result) {
        ArrayList<MessageIndexBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps MessageIndexBean as the element type.
        Type type = new TypeToken<ArrayList<MessageIndexBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Malformed text yields null, and "[]" yields an empty list.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    // -----------------end Message Index-----------

    // ----------------教育经历---------------------

    /**
     * 解析EducationExperienceEditResponse
     *
     * @param result String
     * @return EducationExperienceEditResponseBean
     */
    public static EducationExperienceEditResponseBean parseEducationExperienceEdit(
            String result) {

        EducationExperienceEditResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback bean. The caller gets the parsed response or null.
            response = gson.fromJson(result, EducationExperienceEditResponseBean.class);

        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }

    /**
     * 解析行业列表HangYeBean
     *
     * @param result
     * @return
     */
    public static ArrayList<HangYeBean> parseHangYeList(String result) {
        ArrayList<HangYeBean> list = null;
        Gson gson = new Gson();

        // The TypeToken keeps HangYeBean as the element type.
        Type type = new TypeToken<ArrayList<HangYeBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }


    // ----------------首页---------------------

    /**
     * 解析IndexInfoBean
     *
     * @param result String
     * @return IndexInfoBean
     */
    public static IndexInfoBean parseIndexInfo(String result) {
        IndexInfoBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, IndexInfoBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty IndexInfoBean with code -1.
            response = new IndexInfoBean();
            response.setCode(-1);
        }
        return response;
    }


    /**
     * 解析InvitepingjiaResponse
     *
     * @param result String
     * @return InvitepingjiaResponse
     */
    public static InvitepingjiaResponse parseInvitepingjia(String result) {
        InvitepingjiaResponse response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, InvitepingjiaResponse.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // Like parseAppraiseInvite, the fallback is a bare new bean with no code set.
            response = new InvitepingjiaResponse();
        }
        return response;
    }


    /**
     * 解析职位列表beanPositionItemList
     *
     * @return
     */
    public static ArrayList<PostionListBean> parsePostionItemList(String result) {
        ArrayList<PostionListBean> list = null;
        Gson gson = new Gson();
        // This method has the same element type and exception handling as parsePostionBeanList, so
        // both return identical results for the same input.
        Type type = new TypeToken<ArrayList<PostionListBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }


    /**
     * 解析新的职位查询列表PositionListBeanNew
     *
     * @param result
     * @return
     */
    public static PositionListBeanNew parsePositionListNew(String result) {
        PositionListBeanNew positionListBeanNew = null;
        Gson gson = new Gson();
        try {
            // The result is the parsed PositionListBeanNew or null. No failure code is set.
            positionListBeanNew = gson.fromJson(result, PositionListBeanNew.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return positionListBeanNew;
    }


    public static LastPushMessageResponseBean parseLastPushMessage(String result) {
        LastPushMessageResponseBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, LastPushMessageResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // The fallback is a new LastPushMessageResponseBean with no code or message set.
            response = new LastPushMessageResponseBean();
        }
        return response;
    }


    public static LastPushTimestampResponseBean parseLastPushTimestamp(String result) {
        LastPushTimestampResponseBean timestamp = null;
        Gson gson = new Gson();
        try {
            timestamp = gson.fromJson(result, LastPushTimestampResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // Unlike parseLastPushMessage, the fallback here sets code -1 and the fixed "failed to
            // get data" message.
            timestamp = new LastPushTimestampResponseBean();
            timestamp.setCode(-1);
            timestamp.setMessage("获取数据失败");
        }
        return timestamp;
    }

    // ---------------------评价寄口信--------------------------

    /**
     * 解析XingAppraiseResponse
     *
     * @param result
     * @return
     */
    public static XingAppraiseResponseBean parseXingAppraise(String result) {
        XingAppraiseResponseBean response = null;
        Gson gson = new Gson();
        try {
            response = gson.fromJson(result, XingAppraiseResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A parse failure returns a bare XingAppraiseResponseBean with no code set.
            response = new XingAppraiseResponseBean();
        }
        return response;
    }

    /**
     * 解析AccountBindInfo
     *
     * @param context
     * @param result  String
     * @return AccountBindInfoBean
     */
    public static AccountBindInfoBean parseAccountBindInfo(Context context, String result) {
        AccountBindInfoBean user = null;
        Gson gson = new Gson();
        try {
            user = gson.fromJson(result, AccountBindInfoBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns a new AccountBindInfoBean with code -1.
            user = new AccountBindInfoBean();
            user.setCode(-1);
        }
        return user;
    }

    public static CheckBindResponseBean parseCheckBind(String result) {
        CheckBindResponseBean response = null;
        Gson gson = new Gson();
        try {
            // There is no fallback, so failure returns null.
            response = gson.fromJson(result, CheckBindResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return response;
    }


    public static CompanyIndexBeanNew parseCompanyIndexNew(String result) {
        CompanyIndexBeanNew cibn = null;
        Gson gson = new Gson();
        try {
            // The result is the parsed bean or null.
            cibn = gson.fromJson(result, CompanyIndexBeanNew.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return cibn;
    }


    /**
     * 解析BaseBean
     *
     * @param context
     * @param result
     * @return
     */
    public static BaseResponseBean parseNetworkResult(Context context, String result) {
        BaseResponseBean bean = null;
        Gson gson = new Gson();
        try {
            // BaseResponseBean is the shared base-envelope type.
            bean = gson.fromJson(result, BaseResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            bean = new BaseResponseBean();
            // The failure marker is set through the public code field, the same -1 convention used
            // by the other fallbacks.
            bean.code = -1;
        }

        return bean;
    }


    /**
     * 解析关注的公司beanAttentionCompanyBeanList
     */
    public static ArrayList<AttentionCompanyBean> parseAttentionCompanies(
            String result) {
        ArrayList<AttentionCompanyBean> list = null;
        Gson gson = new Gson();
        // The TypeToken keeps AttentionCompanyBean as the element type.
        Type type = new TypeToken<ArrayList<AttentionCompanyBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught. parseAttentionCompanyItems parses the same type
            // with the same handling.
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析poi
     *
     * @param context
     * @param result
     * @return
     */
    public static PoiBean parsePoi(Context context, String result) {
        PoiBean bean = null;
        Gson gson = new Gson();
        try {
            // There is no fallback bean, so callers must handle null.
            bean = gson.fromJson(result, PoiBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return bean;
    }


    public static CampanyIntroduceBean parseCampanyIntroduce(String result) {
        CampanyIntroduceBean bean = null;
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, CampanyIntroduceBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty CampanyIntroduceBean with code -1.
            bean = new CampanyIntroduceBean();
            bean.setCode(-1);
        }
        return bean;
    }

    public static CompanyIndexBean parseCompanyIndex(String result) {
        CompanyIndexBean companyIndexBean = null;
        Gson gson = new Gson();
        try {
            // This returns the parsed CompanyIndexBean or null. There is no code marker.
            companyIndexBean = gson.fromJson(result, CompanyIndexBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return companyIndexBean;
    }

    /**
     * 解析关注的公司列表AttentionCompanyBean
     *
     * @param result String
     * @return ArrayList<AttentionCompanyBean>
     */
    public static ArrayList<AttentionCompanyBean> parseAttentionCompanyItems(
            String result) {
        ArrayList<AttentionCompanyBean> list = null;
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AttentionCompanyBean>>() {
        }.getType();
        try {
            // This matches parseAttentionCompanies step for step, so both give the same result for
            // the same input.
            list = gson.fromJson(result, type);
        } catch (JsonSyntaxException e) {
            CrashHandler.saveCrashLog(e);
        }
        return list;
    }

    /**
     * 解析DianPinDetailBean
     *
     * @param result
     * @return
     */
    public static DianPinDetailBean parseDianPinDetail(String result) {
        DianPinDetailBean bean = null;
        Gson gson = new Gson();
        try {
            // The result is the parsed bean or null.
            bean = gson.fromJson(result, DianPinDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return bean;
    }


    /**
     * 解析
     *
     * @param result
     * @return T
     */
    public static <T> T fromJson(String result, Class<T> classOfT) {
        // The generic reader can build no fallback because it cannot construct an arbitrary T, so
        // any failure returns null. A Class object carries no generic arguments: passing
        // List.class gives elements that are Gson's own maps, so generic containers should go
        // through fromJsonList with a TypeToken.
        T rt = null;
        Gson gson = new Gson();
        try {
            rt = gson.fromJson(result, classOfT);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return rt;
    }

    /**
     * 解析兼职列表数据
     *
     * @param context
     * @param result
     * @return
     */

    public static List<GoudaPartTimeItemBean> parseGoudaPartTimeList(Context context,
                                                                 String result) {
        ArrayList<GoudaPartTimeItemBean> list = null;

        Gson gson = new Gson();
        // The list is built as an ArrayList through the TypeToken, but the method's declared
        // return type is List.
        Type type = new TypeToken<ArrayList<GoudaPartTimeItemBean>>() {
        }.getType();
        try {
            list = gson.fromJson(result, type);

        } catch (Exception e) {
            // Any Exception is caught, so every parse failure gives null.
            CrashHandler.saveCrashLog(e);
        }
        return list;

    }


    public static ApplyFeedDetailBean parseApplyFeedDetail(String result) {
        ApplyFeedDetailBean bean = null;
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(result, ApplyFeedDetailBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // A failed parse returns an empty ApplyFeedDetailBean with code -1.
            bean = new ApplyFeedDetailBean();
            bean.setCode(-1);
        }
        return bean;
    }


    public static <T> ArrayList<T> fromJsonList(Type type, String result) {
        ArrayList<T> classOfT = null;
        Gson gson = new Gson();
        try {
            // type must describe an ArrayList, for example one built as new
            // TypeToken<ArrayList<X>>(){}.getType(). The element type is not checked against T, so
            // a mismatch only shows when the caller reads elements.
            classOfT = gson.fromJson(result, type);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
            // After CrashHandler is called, the stack trace is printed too, and null is returned.
            e.printStackTrace();
        }
        return classOfT;
    }

    /**
     * 解析AccostMembersResponse
     *
     * @param context
     * @param result
     * @return AccostMembersResponseBean
     */
    public static AccostMembersResponseBean parseAccostMembers(Context context,
                                                         String result) {
        AccostMembersResponseBean item = null;
        Gson gson = new Gson();
        try {
            // There is no fallback bean, so a parse failure or null input returns null.
            item = gson.fromJson(result, AccostMembersResponseBean.class);
        } catch (Exception e) {
            CrashHandler.saveCrashLog(e);
        }
        return item;
    }
}
