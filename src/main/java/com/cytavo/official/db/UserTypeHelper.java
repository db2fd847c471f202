/*
 * Keeps the current user's type, HR flag and show-online flag in a singleton, filled from
 * Preferences by initUserType. GetUserTypeRequest writes the server's three values to Preferences
 * only, so the fields change when initUserType runs again. When no user type is stored (-1), the
 * type is taken from the user profile in the database.
 */
package com.cytavo.official.db;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.UserTypeResponseBean;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;

public class UserTypeHelper {

    /**
     * Stays -1 until initUserType runs.
     */
    private int USER_TYPE = -1; //当前用户类型，-1为初始状态
    private boolean USER_TYPE_HR = false; //是否是HR身份

    private boolean SHOW_ONLINE = false; //是否显示在线

    private static UserTypeHelper mInstance = null;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UserTypeHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UserTypeHelper();
        }
        return mInstance;
    }

    public void initUserType() {
        int usertype = getUserTypeFromSP();
        int hrtype = getUserTypeHRFromSP();

        // A profile type of 2 means HR with user type 1: profile 2 gives USER_TYPE 1 and HR true,
        // and profile 0 gives 0 and HR false.
        if (usertype == -1) {
            //说明现在状态有问题，需要获取旧的
            usertype = getOldUserTypeFromProfile();

            if(usertype == 2){
                USER_TYPE_HR = true;
                usertype = 1;
            }else{
                USER_TYPE_HR = false;
            }

        }
        USER_TYPE = usertype;

        // A stored HR flag of 1 or 0 overrides the one derived from the profile; -1 keeps the
        // earlier value, which starts as false.
        if (hrtype == 1) {
            USER_TYPE_HR = true;

        } else if (hrtype == 0) {
            USER_TYPE_HR = false;
        }

        int showOnline = getShowOnlineFromSP();
        // As with the HR flag, only a stored 1 or 0 changes SHOW_ONLINE; -1 keeps the current
        // value.
        if(showOnline == 1 ){
            SHOW_ONLINE = true;
        }else if(showOnline == 0 ){
            SHOW_ONLINE = false;
        }
    }

    /**
     * 获取用户类型
     * @return
     */
    public int getUserType() {
        return USER_TYPE;
    }

    /**
     * 获取用户hr身份
     * @return
     */
    public boolean getUserTypeHR() {
        return USER_TYPE_HR;
    }

    /**
     * 获取是否显示在线
     * @return
     */
    public boolean getShowOnline(){
        return SHOW_ONLINE;
    }

    /**
     * 存用户身份类型到SP
     */
    public void saveUserTypeToSP(int usertype) {
        // Only 0 or 1 is written; any other value, e.g. 2 from the server, leaves the stored type
        // unchanged.
        if (usertype == 0 || usertype == 1) {
            Preferences.getInstance(CytavoApp.getInstance()).saveUserTypeNew(usertype);
        }
    }

    /**
     * 从SP中获取用户身份类型
     * -1表明没取到
     * @return
     */
    public int getUserTypeFromSP() {
        return Preferences.getInstance(CytavoApp.getInstance()).getUserTypeNew();
    }

    /**
     * 存HR身份到SP
     */
    public void saveUserTypeHRToSP(int hrtype) {
        if (hrtype == 0 || hrtype == 1) {
            Preferences.getInstance(CytavoApp.getInstance()).saveUserTypeHRNew(hrtype);
        }
    }

    /**
     * 从SP中获取HR身份
     * -1表明没取到
     * @return
     */
    public int getUserTypeHRFromSP() {
        return Preferences.getInstance(CytavoApp.getInstance()).getUserTypeHRNew();
    }

    /**
     * 存显示在线到SP
     */
    public void saveShowOnlineToSP(int showOnline) {
        if(showOnline == 0 || showOnline == 1){
            Preferences.getInstance(CytavoApp.getInstance()).saveShowOnline(showOnline);
        }
    }

    /**
     * 从SP中获取显示在线
     * -1表明没取到
     * @return
     */
    public int getShowOnlineFromSP(){
        return Preferences.getInstance(CytavoApp.getInstance()).getShowOnline();
    }

    /**
     * 从旧的user profile中取用户身份类型
     * @return
     */
    public int getOldUserTypeFromProfile() {
        // 0 is used when query gives no user; otherwise the profile's stored type, which may be 2
        // for HR.
        int usertype = 0;
        DatabaseCenter center = new DatabaseCenter(CytavoApp.getInstance());
        User user = center.getUserControl().query();
        if (user != null) {
            usertype = user.getUserType();
        }

        return usertype;
    }

    public void GetUserTypeRequest() {
        NewBaseRequestBean requestBean = new NewBaseRequestBean();

        ConfigOption config = new ConfigOption();
        // Failures of this request are not shown to the user.
        config.showErrorTip = false;

        AsyncHttpExecutor.getInstance().executePostRequest(APIProtocol.GET_USERTYPE_NEW,
                requestBean, UserTypeResponseBean.class, config,
                CytavoApp.getInstance(), new HttpResponseHandler<UserTypeResponseBean>() {

                    @Override
                    public void onSuccess(UserTypeResponseBean response) {
                        if(response!=null){
                            // Only persists the values; the in-memory fields are refreshed by a
                            // later initUserType call.
                            SaveUserTypeToCache(response);
                        }
                    }
                });
    }

    private void SaveUserTypeToCache(UserTypeResponseBean response) {
        if (response != null) {
           
            this.saveUserTypeToSP(response.userType);
            this.saveUserTypeHRToSP(response.isHr);
            this.saveShowOnlineToSP(response.showOnline);

        }
    }
    
	public void saveUserId(String userId) {
		Preferences.getInstance(CytavoApp.getInstance()).saveUId(userId);		
	}

}
