/*
 * Exposes the recruiting back end's position endpoints as static methods. Each method creates a
 * new RequestOptions, in some cases sets showProgress, and posts the given request bean to one
 * fixed endpoint through the RequestManager singleton. The caller's ResponseHandler receives the
 * response as the class named in that call. Every endpoint string is built once, when the class
 * loads, by appending a path to ApiPaths.API_DOMAIN_NAME. The class keeps no state between calls
 * and returns nothing directly; results reach callers only through their handlers.
 */
package com.cytavo.business.position.api;

import android.content.Context;

import com.cytavo.business.position.bean.request.CorpSuggestRequestBean;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.ImportJobInfoRequestBean;
import com.cytavo.business.position.bean.request.ImportJobListRequestBean;
import com.cytavo.business.position.bean.request.JobTemplateInfoRequestBean;
import com.cytavo.business.position.bean.request.JudgeRequestBean;
import com.cytavo.business.position.bean.request.PositionFilterRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.request.PositionSearchRequestBean;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.business.position.bean.request.PublishJobsRequestBean;
import com.cytavo.business.position.bean.request.RefreshPositionRequestBean;
import com.cytavo.business.position.bean.request.SaveCorpConfigRequestBean;
import com.cytavo.business.position.bean.request.StopPositionRequestBean;
import com.cytavo.business.position.bean.request.UpdatePositionRequestBean;
import com.cytavo.business.position.bean.response.CorpSuggestResponseBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.EditPositionDetailResponseBean;
import com.cytavo.business.position.bean.response.GetCorpConfigResponseBean;
import com.cytavo.business.position.bean.response.GetDepartmentResponseBean;
import com.cytavo.business.position.bean.response.ImportJobInfoResponseBean;
import com.cytavo.business.position.bean.response.ImportJobListResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateInfoResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateListResponseBean;
import com.cytavo.business.position.bean.response.JudgeForPublishResponseBean;
import com.cytavo.business.position.bean.response.JudgeForRefreshResponseBean;
import com.cytavo.business.position.bean.response.PositionFilterResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PublishJobResponseBean;
import com.cytavo.business.position.bean.response.PublishJobsResponseBean;
import com.cytavo.business.position.bean.response.RefreshPositionResponseBean;
import com.cytavo.business.position.bean.response.SaveCorpConfigResponseBean;
import com.cytavo.business.position.bean.response.StopPositionResponseBean;
import com.cytavo.business.position.bean.response.SubmitJobResponseBean;
import com.cytavo.business.position.bean.response.UpdatePositionResponseBean;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.business.system.bean.response.CreateOrderResponseBean;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.RequestOptions;
import com.cytavo.lib.network.ResponseHandler;

/**
 * 职位相关API
 */
public class PositionApi {

    /** 获取导入配置列表 */
    private static final String importConfigUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/getConfig";
    /** 企业联想词接口 */
    private static final String importSuggestUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/suggest";
    /** 导入配置保存接口 */
    private static final String importSaveConfigUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/saveConfig";
    /** 获取导入职位列表接口 */
    private static final String importJobListUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/getJobList";
    /** 生成导入职位预览信息接口 */
    private static final String importJobInfoUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/getJobInfo";
    /** 导入发布接口 */
    private static final String importPublishJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/publishJob";
    /** 导入发布接口 */
    private static final String importPublishJobsUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/import/publishJobs";

    /** 加载职位模板列表 接口 */
    private static final String loadJobTemplateUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/publish/loadJobTemplate";
    /** 职位模板信息 接口 */
    private static final String jobTemplateInfoUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/publish/templateInfo";
    /** 提交发布职位 接口 */
    private static final String submitJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/publish/submit";
    /** 创建测试职位 接口 */
    private static final String createTestJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/publish/createtestjob";

    /** 已发布职位 接口 */
    private static final String releaseJobsUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/releaseJobs";
    /** 下线职位 接口 */
    private static final String stoppedJobsUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/stoppedJobs";
    /** 结束招聘 接口 */
    private static final String stopJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/stopJob";

    /** 职位筛选条件 接口 */
    private static final String filtersUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/filters";
    /** 获取职位信息 接口 */
    private static final String operateJobInfoUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/getJobInfo";
    /** 删除下线职位 接口 */
    private static final String deleteJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/delete";
    /** 重新发布下线职位 接口 */
    private static final String restartJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/restart";
    /** 修改发布职位 接口 */
    private static final String updateJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/update";
    /** 获取已发布职位列表 and 下线职位列表 */
    private static final String recruitListUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/list";
    /**刷新职位接口 */
    private static final String refreshJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/refresh";
    /**刷新职位判断接口 */
    private static final String judgeRefreshUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/judgerefresh";
    /**发布职位判断接口 */
    private static final String judgePublishUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/judgepublish";
    /**刷新职位生成订单接口 */
    private static final String refreshMkOrderUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/recruit/refresh/mkorder";
    /** 关闭提醒接口 */
    private static final String closeTipUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/operate/closetip";
    /** 查看职位部门 接口 */
    private static final String viewJobUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/publish/view";
    /** 查询末尾模糊查询建议词*/
    private static final String suggestionUrl = ApiPaths.API_DOMAIN_NAME
            + "/business/job/search/suggestion";

    /**
     * 获取导入配置列表
     */
    public static void getCorpConfig(Context context, CommonRequestParams params,
                                     ResponseHandler<GetCorpConfigResponseBean> handler) {
        // Posts to the import configuration endpoint with showProgress set to true. Like
        // loadJobTemplates, it takes a plain CommonRequestParams rather than a dedicated request
        // bean.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(importConfigUrl, params,
                GetCorpConfigResponseBean.class, options, context, handler);
    }

    /**
     * 加载职位模板列表
     */
    public static void loadJobTemplates(Context context, CommonRequestParams params,
                                        ResponseHandler<JobTemplateListResponseBean> handler) {
        // Loads the template list with progress on. The response class passed to post is paired
        // with the handler's type argument, so changing one means changing the other.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(loadJobTemplateUrl, params,
                JobTemplateListResponseBean.class, options, context, handler);
    }

    public static void submitJob(Context context, PublishJobRequestBean params,
            ResponseHandler<SubmitJobResponseBean> handler) {
        // Sends a PublishJobRequestBean and expects a SubmitJobResponseBean. createTestJob uses
        // exactly the same types, so the endpoint constant alone decides which of the two
        // submissions the server receives.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(submitJobUrl, params,
        		SubmitJobResponseBean.class, options, context, handler);
    }

    /**
     * 已下线职位列表
     */
    public static void getStoppedJobs(Context context, PositionRequestBean params,
                                      ResponseHandler<PositionResponseBean> handler) {
        // Stopped positions come back as PositionResponseBean. releaseJobs, listJobs and
        // searchSuggestion use the same type, so one handler type can serve all four listings.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(stoppedJobsUrl, params,
                PositionResponseBean.class, options, context, handler);
    }

    /**
     * 获取企业联想词列表
     */
    public static void suggestCorp(Context context, CorpSuggestRequestBean params,
                                   ResponseHandler<CorpSuggestResponseBean> handler) {
        // This is the only call here that sets showProgress to false explicitly instead of true or
        // leaving it untouched.
        RequestOptions options = new RequestOptions();
        options.showProgress = false;
        RequestManager.getInstance().post(importSuggestUrl, params,
                CorpSuggestResponseBean.class, options, context, handler);
    }

    public static void createTestJob(Context context, PublishJobRequestBean params,
            ResponseHandler<SubmitJobResponseBean> handler) {
        // Shares its request and response types with submitJob and differs only in posting to
        // createTestJobUrl.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(createTestJobUrl, params,
        		SubmitJobResponseBean.class, options, context, handler);
    }

    /**
     * 已发布职位
     */
    public static void releaseJobs(Context context, PositionRequestBean params,
                                   ResponseHandler<PositionResponseBean> handler) {
        // Published and stopped listings send the same PositionRequestBean and receive the same
        // PositionResponseBean; only the endpoint constant differs.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(releaseJobsUrl, params,
                PositionResponseBean.class, options, context, handler);
    }

    /**
     * 保存企业配置
     */
    public static void saveCorpConfig(Context context, SaveCorpConfigRequestBean params,
                                      ResponseHandler<SaveCorpConfigResponseBean> handler) {
        // Sends a SaveCorpConfigRequestBean to the import save endpoint with progress on. Its
        // result type is separate from the GetCorpConfigResponseBean that getCorpConfig returns.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(importSaveConfigUrl, params,
                SaveCorpConfigResponseBean.class, options, context, handler);
    }

    /**
     * 获取职位信息
     */
    public static void getJobInfo(Context context, EditPositionDetailRequestBean params,
                                  ResponseHandler<EditPositionDetailResponseBean> handler) {
        // Fetches one position for editing from the operate endpoint. The same
        // EditPositionDetailRequestBean type is also the request for restartJob and deleteJob.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(operateJobInfoUrl, params,
                EditPositionDetailResponseBean.class, options, context, handler);
    }

    /**
     * 重发职位
     */
    public static void restartJob(Context context, EditPositionDetailRequestBean params,
                                  ResponseHandler<DeleteOrRepublishPositionResponseBean> handler) {
        // restartJob and deleteJob share both request and response types, so a handler cannot tell
        // them apart by type; only the endpoint constant distinguishes a restart from a delete.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(restartJobUrl, params,
                DeleteOrRepublishPositionResponseBean.class, options, context, handler);
    }

    /**
     * 获取导入职位列表
     */
    public static void getImportJobList(Context context, ImportJobListRequestBean params,
                                        ResponseHandler<ImportJobListResponseBean> handler) {
        // Requests the list of importable jobs with progress on. Its result type differs from the
        // ImportJobInfoResponseBean that getImportJobInfo returns.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(importJobListUrl, params,
                ImportJobListResponseBean.class, options, context, handler);
    }

    /**
     * 职位列表
     */
    public static void listJobs(Context context, PositionRequestBean params,
                                ResponseHandler<PositionResponseBean> handler) {
        // showProgress is not assigned here, so the option keeps whatever default RequestOptions
        // gives it. The same holds for judgeRefresh, judgePublish, refreshJob, createRefreshOrder,
        // closeTip, getDepartments and searchSuggestion.
        RequestOptions options = new RequestOptions();
        RequestManager.getInstance().post(recruitListUrl, params,
                PositionResponseBean.class, options, context, handler);
    }

    /**
     * 刷新职位判断
     */
    public static void judgeRefresh(Context context, JudgeRequestBean params,
                                    ResponseHandler<JudgeForRefreshResponseBean> handler) {
        // judgeRefresh, judgePublish and createRefreshOrder all take a JudgeRequestBean and differ
        // only in endpoint and response type.
        RequestOptions options = new RequestOptions();
        RequestManager.getInstance().post(judgeRefreshUrl, params,
                JudgeForRefreshResponseBean.class, options, context, handler);
    }

    /**
     * 发布职位判断
     */
    public static void judgePublish(Context context, JudgeRequestBean params,
                                    ResponseHandler<JudgeForPublishResponseBean> handler) {
        // Returns JudgeForPublishResponseBean rather than the JudgeForRefreshResponseBean that
        // judgeRefresh returns, although both send the same request type.
        RequestOptions options = new RequestOptions();
        RequestManager.getInstance().post(judgePublishUrl, params,
                JudgeForPublishResponseBean.class, options, context, handler);
    }

    /**
     * 获取导入职位信息
     */
    public static void getImportJobInfo(Context context, ImportJobInfoRequestBean params,
                                        ResponseHandler<ImportJobInfoResponseBean> handler) {
        // Requests import preview information for the given ImportJobInfoRequestBean, with
        // showProgress set to true.
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        RequestManager.getInstance().post(importJobInfoUrl, params,
                ImportJobInfoResponseBean.class, options, context, handler);
    }

    /**
     * 发布职位
     */
    public static void publishJob(Context context, PublishJobRequestBean params,
                                  ResponseHandler<PublishJobResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Posts to the import single-publish endpoint, not to submitJobUrl, although submitJob
        // also sends a PublishJobRequestBean. The response type here is PublishJobResponseBean
        // rather than SubmitJobResponseBean.
        RequestManager.getInstance().post(importPublishJobUrl, params,
                PublishJobResponseBean.class, options, context, handler);
    }

    /**
     * 发布职位
     */
    public static void publishJobs(Context context, PublishJobsRequestBean params,
                                   ResponseHandler<PublishJobsResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // The batch form takes a PublishJobsRequestBean and posts it to the separate
        // importPublishJobsUrl endpoint, returning PublishJobsResponseBean.
        RequestManager.getInstance().post(importPublishJobsUrl, params,
                PublishJobsResponseBean.class, options, context, handler);
    }

    public static void getJobTemplateInfo(Context context, JobTemplateInfoRequestBean params,
                                          ResponseHandler<JobTemplateInfoResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Fetches a single template's details with progress on; loadJobTemplates returns the list
        // this call's request refers to by its own bean.
        RequestManager.getInstance().post(jobTemplateInfoUrl, params,
                JobTemplateInfoResponseBean.class, options, context, handler);
    }

    /**
     * 停止招聘
     */
    public static void stopJob(Context context, StopPositionRequestBean params,
                                    ResponseHandler<StopPositionResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Sends a StopPositionRequestBean to the stop endpoint with progress on, and expects a
        // StopPositionResponseBean in return.
        RequestManager.getInstance().post(stopJobUrl, params,
                StopPositionResponseBean.class, options, context, handler);
    }

    /**
     * 获取职位筛选条件
     */
    public static void getFilters(Context context, PositionFilterRequestBean params,
                                  ResponseHandler<PositionFilterResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Requests the filter conditions for position lists with progress on, using dedicated
        // filter request and response beans.
        RequestManager.getInstance().post(filtersUrl, params,
                PositionFilterResponseBean.class, options, context, handler);
    }

    /**
     * 删除职位
     */
    public static void deleteJob(Context context, EditPositionDetailRequestBean params,
                                 ResponseHandler<DeleteOrRepublishPositionResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Deleting reuses restartJob's request and response types, so the same handler class can
        // be used for either call.
        RequestManager.getInstance().post(deleteJobUrl, params,
                DeleteOrRepublishPositionResponseBean.class, options, context, handler);
    }

    /**
     * 更新修改过的职位
     */
    public static void updateJob(Context context, UpdatePositionRequestBean params,
                                 ResponseHandler<UpdatePositionResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        options.showProgress = true;
        // Sends an UpdatePositionRequestBean, not the EditPositionDetailRequestBean that
        // getJobInfo uses to read the same position.
        RequestManager.getInstance().post(updateJobUrl, params,
                UpdatePositionResponseBean.class, options, context, handler);
    }

    /**
     * 刷新职位
     */
    public static void refreshJob(Context context, RefreshPositionRequestBean params,
                                  ResponseHandler<RefreshPositionResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        // Refresh sends a RefreshPositionRequestBean, a different type from the JudgeRequestBean
        // that judgeRefresh and createRefreshOrder take.
        RequestManager.getInstance().post(refreshJobUrl, params,
                RefreshPositionResponseBean.class, options, context, handler);
    }

    /**
     * 获取刷新职位的订单ID
     */
    public static void createRefreshOrder(Context context, JudgeRequestBean params,
                                          ResponseHandler<CreateOrderResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        // The response type CreateOrderResponseBean comes from the system bean package. Every
        // other call here uses a position response bean, except closeTip, which uses
        // BaseResponseBean.
        RequestManager.getInstance().post(refreshMkOrderUrl, params,
                CreateOrderResponseBean.class, options, context, handler);
    }

    public static void closeTip(Context context, PositionRequestBean params,
                                ResponseHandler<BaseResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        // Expects only BaseResponseBean, so the handler gets no position-specific fields back.
        RequestManager.getInstance().post(closeTipUrl, params,
                BaseResponseBean.class, options, context, handler);
    }

    public static void getDepartments(Context context, ResponseHandler<GetDepartmentResponseBean> handler) {
        // Takes no request object from the caller; it posts a newly built, empty
        // CommonRequestParams to viewJobUrl.
        RequestOptions options = new RequestOptions();
        RequestManager.getInstance().post(viewJobUrl, new CommonRequestParams(),
                GetDepartmentResponseBean.class, options, context, handler);
    }

    public static void searchSuggestion(Context context, PositionSearchRequestBean params,
                                ResponseHandler<PositionResponseBean> handler) {
        RequestOptions options = new RequestOptions();
        // Returns PositionResponseBean, the same type as the listings, rather than a dedicated
        // suggestion type.
        RequestManager.getInstance().post(suggestionUrl, params,
                PositionResponseBean.class, options, context, handler);
    }
}
