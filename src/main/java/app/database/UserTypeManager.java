/*
 * Keeps an in-memory copy of the user's identity type, HR flag and online-visibility flag, which
 * refreshState fills from app preferences, falling back to the stored database user for the type.
 * fetchUserType posts to the server and, on success, writes the returned values into preferences
 * through the save methods. The getters read only the fields, so new values show only after
 * refreshState runs again.
 */
package app.database;

import com.cytavo.business.CytavoApp;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.bean.User;
import com.cytavo.official.bean.UserTypeResponseBean;

public class UserTypeManager {
	/**
	 * Stays -1, with both flags false, until refreshState is first called.
	 */
	private int userType = -1;
	private boolean hrFlag = false;
	private boolean onlineFlag = false;

	private static UserTypeManager instance;

	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static UserTypeManager getInstance() {
		if (instance == null) {
			instance = new UserTypeManager();
		}
		return instance;
	}

	/**
	 * 返回是否在线
	 */
	public boolean isOnline() {
		return onlineFlag;
	}

	/**
	 * 加载是否在线
	 */
	public int loadOnlineFlag() {
		return AppPrefs.getInstance(CytavoApp.getInstance()).getShowOnline();
	}

	/**
	 * 返回用户身份属性值
	 */
	public int getUserType() {
		return userType;
	}

	/**
	 * 加载用户身份属性值
	 */
	public int loadUserType() {
		return AppPrefs.getInstance(CytavoApp.getInstance()).getUserType();
	}

	/**
	 * 返回hrFlag值
	 */
	public boolean isHr() {
		return hrFlag;
	}

	/**
	 * 加载hrFlag值
	 */
	public int loadHrFlag() {
		return AppPrefs.getInstance(CytavoApp.getInstance()).getUserTypeHr();
	}

	/**
	 * 刷新UserTypeManager中的各项状态
	 * 
	 */
	public void refreshState() {
		int type = loadUserType();
		int hrInt = loadHrFlag();
		// 如果UserType值不存在,那么从DB中取,如果DB值为2,那么设置UserType值为1并标记为hr,否则直接使用db值
		if (type == -1) {
			type = readUserTypeFromDb();
			if (type == 2) {
				hrFlag = true;
				type = 1;
			} else {
				hrFlag = false; 
			}
		}
		userType = type;
		// A saved HR flag of 0 or 1 overrides the flag derived from the database; any other value
		// leaves hrFlag as it was.
		if (hrInt == 1) {
			hrFlag = true;
		} else if (hrInt == 0) {
			hrFlag = false;
		}

		int onlineInt = loadOnlineFlag();
		// Only 0 or 1 changes onlineFlag; any other stored value keeps the previous state.
		if (onlineInt == 1) {
			onlineFlag = true;
		} else if (onlineInt == 0) {
			onlineFlag = false;
		}
	}
	
	/**
	 * 保存是否在线(1在线，0隐身)
	 * @param on
	 */
	public void saveOnlineFlag(int on) {
		if (on == 0 || on == 1) {
			AppPrefs.getInstance(CytavoApp.getInstance()).saveShowOnline(on);
		}
	}

	/**
	 * 从DB中取出UserType值,如果当前用户为null,那么返回0
	 */
	public int readUserTypeFromDb() {
		DatabaseCenter dbCenter = new DatabaseCenter(
				CytavoApp.getInstance());
		DatabaseCenter.UserDao dao = dbCenter.getUserDao();
		User user = dao.getUser();
		if (user != null) {
			return user.getUserType();
		}
		return 0;
	}

	/**
	 * 保存用户身份属性值
	 * @param type
	 */
	public void saveUserType(int type) {
		if (type == 0 || type == 1) {
			AppPrefs.getInstance(CytavoApp.getInstance()).saveUserType(type);
		}
	}

	/**
	 * 获取服务器用户身份属性值
	 */
	public void fetchUserType() {
		CommonRequestParams params = new CommonRequestParams();
		RequestOptions options = new RequestOptions();
		options.showProgress = false;
		RequestManager.getInstance().post(ApiPaths.USER_TYPE,
				params, UserTypeResponseBean.class, options,
				CytavoApp.getInstance(),
				new ResponseHandler<UserTypeResponseBean>() {

					@Override
					public void onSuccess(UserTypeResponseBean mObject) {
						// A null response is dropped, so preferences keep their old values.
						if (mObject != null) {
							applyUserType(mObject);
						}
					}
				});
	}

	private void applyUserType(UserTypeResponseBean mObject) {
		if (mObject != null) {
			// Each save ignores values other than 0 or 1, and none of them touch the in-memory
			// fields.
			saveUserType(mObject.userType);
			saveHrFlag(mObject.isHr);
			saveOnlineFlag(mObject.showOnline);
		}
	}
	
	/**
	 * 保存HRFLAG值
	 * @param hrFlag
	 */
	public void saveHrFlag(int hrFlag) {
		if (hrFlag == 0 || hrFlag == 1) {
			AppPrefs.getInstance(CytavoApp.getInstance()).saveUserTypeHr(hrFlag);
		}
	}

	public void saveUid(String uid) {
		AppPrefs.getInstance(CytavoApp.getInstance()).saveUid(uid);
	}

}
