/*
 * Wraps each job-related server endpoint in a static method that posts a request bean and has the
 * reply parsed into a matching response bean class. Every method builds a fresh ConfigOption, sets
 * showErrorTip, and passes the URL, request, response class, option, context and handler to the
 * executor returned by AsyncHttpExecutor.getInstance(). Results reach the caller only through the
 * handler. No mutable state is kept here, so the calls have no required order. Going by their URL
 * paths, the endpoints form import, publish, recruit and operate groups.
 */
package com.cytavo.business.position;

import android.content.Context;

import com.cytavo.business.position.bean.request.CorpSuggestRequestBean;
import com.cytavo.business.position.bean.request.EditPositionDetailRequestBean;
import com.cytavo.business.position.bean.request.ImportJobInfoRequestBean;
import com.cytavo.business.position.bean.request.ImportJobListRequestBean;
import com.cytavo.business.position.bean.request.JobTemplateInfoRequestBean;
import com.cytavo.business.position.bean.request.PositionFilterRequestBean;
import com.cytavo.business.position.bean.request.PositionRequestBean;
import com.cytavo.business.position.bean.request.PublishJobRequestBean;
import com.cytavo.business.position.bean.request.PublishJobsRequestBean;
import com.cytavo.business.position.bean.request.SaveCorpConfigRequestBean;
import com.cytavo.business.position.bean.request.StopPositionRequestBean;
import com.cytavo.business.position.bean.request.UpdatePositionRequestBean;
import com.cytavo.business.position.bean.response.CorpSuggestResponseBean;
import com.cytavo.business.position.bean.response.DeleteOrRepublishPositionResponseBean;
import com.cytavo.business.position.bean.response.EditPositionDetailResponseBean;
import com.cytavo.business.position.bean.response.GetCorpConfigResponseBean;
import com.cytavo.business.position.bean.response.ImportJobInfoResponseBean;
import com.cytavo.business.position.bean.response.ImportJobListResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateInfoResponseBean;
import com.cytavo.business.position.bean.response.JobTemplateListResponseBean;
import com.cytavo.business.position.bean.response.PositionFilterResponseBean;
import com.cytavo.business.position.bean.response.PositionResponseBean;
import com.cytavo.business.position.bean.response.PublishJobResponseBean;
import com.cytavo.business.position.bean.response.PublishJobsResponseBean;
import com.cytavo.business.position.bean.response.SaveCorpConfigResponseBean;
import com.cytavo.business.position.bean.response.StopPositionResponseBean;
import com.cytavo.business.position.bean.response.SubmitJobResponseBean;
import com.cytavo.business.position.bean.response.UpdatePositionResponseBean;
import com.cytavo.business.protocol.APIProtocol;
import com.cytavo.official.http.AsyncHttpExecutor;
import com.cytavo.official.http.ConfigOption;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;

public class PositionApi {

    /**
     * Each URL is a static final string made of APIProtocol.TEST_SERVER plus a path, so the base
     * is fixed once the class is loaded; sending requests elsewhere means changing that base or
     * these paths.
     */
    public static final String IMPORT_GETCONFIG = APIProtocol.TEST_SERVER + "/business/job/import/getConfig";
    public static final String IMPORT_SUGGEST = APIProtocol.TEST_SERVER + "/business/job/import/suggest";
    public static final String IMPORT_SAVECONFIG = APIProtocol.TEST_SERVER + "/business/job/import/saveConfig";
    public static final String IMPORT_GETJOBLIST = APIProtocol.TEST_SERVER + "/business/job/import/getJobList";
    public static final String IMPORT_GETJOBINFO = APIProtocol.TEST_SERVER + "/business/job/import/getJobInfo";
    public static final String IMPORT_PUBLISHJOB = APIProtocol.TEST_SERVER + "/business/job/import/publishJob";
    public static final String IMPORT_PUBLISHJOBS = APIProtocol.TEST_SERVER + "/business/job/import/publishJobs";
    /**
     * The publish group covers listing templates, reading one template and submitting a job.
     */
    public static final String PUBLISH_LOADJOBTEMPLATE = APIProtocol.TEST_SERVER + "/business/job/publish/loadJobTemplate";
    public static final String PUBLISH_TEMPLATEINFO = APIProtocol.TEST_SERVER + "/business/job/publish/templateInfo";
    public static final String PUBLISH_SUBMIT = APIProtocol.TEST_SERVER + "/business/job/publish/submit";
    /**
     * The released and stopped lists are separate endpoints, but both are parsed into the same
     * PositionResponseBean by the methods below.
     */
    public static final String POSITION_RELEASED = APIProtocol.TEST_SERVER + "/business/job/recruit/releaseJobs";
    public static final String POSITION_STOPPED = APIProtocol.TEST_SERVER + "/business/job/recruit/stoppedJobs";
    /**
     * EDIT_POSITION_DETAIL also ends in getJobInfo, but under the operate path, so it is a
     * different endpoint from IMPORT_GETJOBINFO.
     */
    public static final String STOP_POSITION = APIProtocol.TEST_SERVER + "/business/job/operate/stopJob";
    public static final String POSITION_FILTERS = APIProtocol.TEST_SERVER + "/business/job/recruit/filters";
    public static final String EDIT_POSITION_DETAIL = APIProtocol.TEST_SERVER + "/business/job/operate/getJobInfo";
    public static final String DELETE_POSITION = APIProtocol.TEST_SERVER + "/business/job/operate/delete";
    public static final String REPUBLISH_POSITION = APIProtocol.TEST_SERVER + "/business/job/operate/restart";
    public static final String UPDATE_POSITION = APIProtocol.TEST_SERVER + "/business/job/operate/update";

    /**
     * Takes a bare NewBaseRequestBean with no endpoint-specific fields; PositionMainDialog calls
     * this with a new instance and searches the returned config list for the selected platform.
     */
    public static void getCorpConfig(Context context, final NewBaseRequestBean requestBean, HttpResponseHandler<GetCorpConfigResponseBean> handler) {

        // A new ConfigOption is made on every call, so a flag set for one request never carries
        // over to another.
        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_GETCONFIG, requestBean,
                GetCorpConfigResponseBean.class, option, context, handler);
    }

    /**
     * The only method in this class that sets showErrorTip to false; every other method sets it to
     * true.
     */
    public static void corpSuggest(Context context, final CorpSuggestRequestBean requestBean, HttpResponseHandler<CorpSuggestResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = false;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_SUGGEST, requestBean,
                CorpSuggestResponseBean.class, option, context, handler);
    }

    /**
     * Writes to the same import config path family that getCorpConfig reads from (getConfig /
     * saveConfig).
     */
    public static void saveCorpConfig(Context context, final SaveCorpConfigRequestBean requestBean, HttpResponseHandler<SaveCorpConfigResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_SAVECONFIG, requestBean,
                SaveCorpConfigResponseBean.class, option, context, handler);
    }

    /**
     * Fetches the list of jobs under the import path; the request bean carries the query
     * parameters.
     */
    public static void getJobList(Context context, final ImportJobListRequestBean requestBean, HttpResponseHandler<ImportJobListResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_GETJOBLIST, requestBean,
                ImportJobListResponseBean.class, option, context, handler);
    }

    /**
     * Fetches a single job under the import path, not the operate path used by editPositionDetail.
     */
    public static void getJobInfo(Context context, final ImportJobInfoRequestBean requestBean, HttpResponseHandler<ImportJobInfoResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_GETJOBINFO, requestBean,
                ImportJobInfoResponseBean.class, option, context, handler);
    }

    /**
     * Publishes one imported job; publishJobs below is the batch form, with its own request and
     * response beans and its own URL.
     */
    public static void publishJob(Context context, final PublishJobRequestBean requestBean, HttpResponseHandler<PublishJobResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_PUBLISHJOB, requestBean,
                PublishJobResponseBean.class, option, context, handler);
    }

    public static void publishJobs(Context context, final PublishJobsRequestBean requestBean, HttpResponseHandler<PublishJobsResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(IMPORT_PUBLISHJOBS, requestBean,
                PublishJobsResponseBean.class, option, context, handler);
    }

    /**
     * Like getCorpConfig, this takes a plain NewBaseRequestBean, so the call carries no extra
     * parameters at this level.
     */
    public static void getJobTemplateList(Context context, final NewBaseRequestBean requestBean, HttpResponseHandler<JobTemplateListResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(PUBLISH_LOADJOBTEMPLATE, requestBean,
                JobTemplateListResponseBean.class, option, context, handler);
    }

    /**
     * Fetches the details of one template, chosen by the fields of JobTemplateInfoRequestBean.
     */
    public static void getJobTemplateInfo(Context context, final JobTemplateInfoRequestBean requestBean, HttpResponseHandler<JobTemplateInfoResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(PUBLISH_TEMPLATEINFO, requestBean,
                JobTemplateInfoResponseBean.class, option, context, handler);
    }

    /**
     * Takes the same PublishJobRequestBean type as publishJob but posts to PUBLISH_SUBMIT and
     * parses a SubmitJobResponseBean, so the request type alone does not decide which endpoint is
     * hit.
     */
    public static void submitJob(Context context, final PublishJobRequestBean requestBean, HttpResponseHandler<SubmitJobResponseBean> handler) {

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(PUBLISH_SUBMIT, requestBean,
                SubmitJobResponseBean.class, option, context, handler);
    }

    /**
     * Identical to getPositionStopped apart from the URL: both take PositionRequestBean and parse
     * PositionResponseBean, so a caller can switch lists just by choosing the method.
     */
    public static void getPositionReleased(Context context, final PositionRequestBean requestBean, HttpResponseHandler<PositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(POSITION_RELEASED, requestBean,
                PositionResponseBean.class, option, context, handler);
    }

    public static void getPositionStopped(Context context, final PositionRequestBean requestBean, HttpResponseHandler<PositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(POSITION_STOPPED, requestBean,
                PositionResponseBean.class, option, context, handler);
    }

    /**
     * Posts to the operate/stopJob path; what gets stopped is decided by the
     * StopPositionRequestBean fields.
     */
    public static void stopPosition(Context context, final StopPositionRequestBean requestBean, HttpResponseHandler<StopPositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(STOP_POSITION, requestBean,
                StopPositionResponseBean.class, option, context, handler);
    }

    /**
     * Fetches the filter options for the recruit lists as a PositionFilterResponseBean.
     */
    public static void getPositionFilters(Context context, final PositionFilterRequestBean requestBean, HttpResponseHandler<PositionFilterResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(POSITION_FILTERS, requestBean,
                PositionFilterResponseBean.class, option, context, handler);
    }

    /**
     * EditPositionDetailRequestBean is also the request type for deletePosition and
     * republishPosition, so one bean built for a position can drive all three calls.
     */
    public static void editPositionDetail(Context context, final EditPositionDetailRequestBean requestBean, HttpResponseHandler<EditPositionDetailResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(EDIT_POSITION_DETAIL, requestBean,
                EditPositionDetailResponseBean.class, option, context, handler);
    }

    /**
     * Shares both its request and response types with republishPosition; only the URL tells delete
     * apart from restart.
     */
    public static void deletePosition(Context context, final EditPositionDetailRequestBean requestBean, HttpResponseHandler<DeleteOrRepublishPositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(DELETE_POSITION, requestBean,
                DeleteOrRepublishPositionResponseBean.class, option, context, handler);
    }

    public static void republishPosition(Context context, final EditPositionDetailRequestBean requestBean, HttpResponseHandler<DeleteOrRepublishPositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(REPUBLISH_POSITION, requestBean,
                DeleteOrRepublishPositionResponseBean.class, option, context, handler);
    }

    /**
     * Posts the edited position in an UpdatePositionRequestBean to the operate/update path.
     */
    public static void updatePosition(Context context, final UpdatePositionRequestBean requestBean, HttpResponseHandler<UpdatePositionResponseBean> handler){

        ConfigOption option = new ConfigOption();
        option.showErrorTip = true;

        AsyncHttpExecutor.getInstance().executePostRequest(UPDATE_POSITION,requestBean,UpdatePositionResponseBean.class,option,context,handler);
    }
}
