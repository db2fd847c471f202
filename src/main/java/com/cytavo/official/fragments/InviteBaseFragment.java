/*
 * Marks a batch of invitation notifications as read on the server with one request. The invitation
 * ids of the given beans are joined into one comma-separated string and the type is copied from
 * the first bean. The request is then posted through appConfig with this fragment as receiver. A
 * null or empty list sends nothing.
 */
package com.cytavo.official.fragments;

import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.official.bean.InviteListResponseBean;
import com.cytavo.official.bean.UpdateNotificationsHasReadRequestBean;
import com.cytavo.official.bean.UpdateNotificationsHasReadResponseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteBaseFragment extends NewBaseFragment {

    /**
     * 批量将邀请通知标记为已读
     */
    public void markInvitationsAsRead(ArrayList<InviteListResponseBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            // Example: ids 5 and 7 build "5,7,", and the substring below trims it to "5,7"; the
            // non-empty check above keeps length - 1 from going negative.
            StringBuilder ids = new StringBuilder();
            for (InviteListResponseBean bean : beans) {
                ids.append(bean.getInvitationId()).append(",");
            }
            UpdateNotificationsHasReadRequestBean requestBean = new UpdateNotificationsHasReadRequestBean();
            // 去掉末尾的逗号
            requestBean.invitationIds = ids.substring(0, ids.length() - 1);
            requestBean.type = beans.get(0).getType();
            appConfig.post(ApiPaths.INVITE_BASE_URL
                            + ApiPaths.UPDATE_NOTIFICATIONS_HAS_READ, requestBean,
                    UpdateNotificationsHasReadResponseBean.class, this, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateNotificationsHasReadResponseBean responseBean) {
    }
}
