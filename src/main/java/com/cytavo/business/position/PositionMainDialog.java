/*
 * Bottom-anchored dialog for creating a position. The two platform buttons fetch the company's
 * import config and then open the import list for that platform. Three buttons open
 * PubPositionActivity with a kind number, and one opens the template screen. mCurrentPlatform is
 * shared between the platform click handlers and the asynchronous getCorpConfig callback. show()
 * displays the dialog, then windowDeploy sets the window layout and starts a staggered entrance
 * animation. Each navigation path dismisses the dialog after starting the next activity.
 */
package com.cytavo.business.position;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytavo.business.R;
import com.cytavo.business.position.activity.PositionImportListActivity;
import com.cytavo.business.position.activity.PositionTemplateActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.response.GetCorpConfigResponseBean;
import com.cytavo.official.exception.CrashUtil;
import com.cytavo.official.http.HttpResponseHandler;
import com.cytavo.official.http.NewBaseRequestBean;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

public class PositionMainDialog extends Dialog {

    /**
     * The six option views are TextViews despite their prefix; all are bound in the constructor
     * and animated by windowDeploy.
     */
    private TextView ivZhilian,
            iv51job,
            ivQuanzhi,
            ivJianzhi,
            ivTemplate,
            ivShixi;
    private ImageView ivClose;

    /**
     * Set by windowDeploy each time the dialog is shown; it is null until then.
     */
    Window window = null;

    // platform type: 2 = zhilian, 1 = 51job
    private int mCurrentPlatform = 2;

    /**
     * Owning activity; it is the context for intents, toasts and the loading dialog, and its
     * isFinishing() state gates showing dialogs.
     */
    private Activity mContext;

    /**
     * Created lazily by showLoadingDialog and then reused for later requests.
     */
    LoadingDialog mProgressDialog;

    /**
     * setContentView must run before the findViewById calls, and initListener must run last,
     * because the listeners are attached to the views bound above.
     */
    public PositionMainDialog(Activity context) {
        super(context, R.style.dialog_change_card);
        this.mContext = context;
        setContentView(R.layout.djb_layout_parttime_position_times_dialog);
        setCanceledOnTouchOutside(true);
        ivZhilian = (TextView) findViewById(R.id.iv_zhilian);
        iv51job = (TextView) findViewById(R.id.iv_51job);
        ivQuanzhi = (TextView) findViewById(R.id.iv_quanzhi);
        ivTemplate = (TextView) findViewById(R.id.iv_template);
        ivShixi = (TextView) findViewById(R.id.iv_shixi);
        ivJianzhi = (TextView) findViewById(R.id.iv_jianzhi);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        initListener();
    }

    private void initListener() {
        // The platform is stored before the request so that the success callback matches the
        // config entry for this button; it reads the field when the reply arrives, so a later tap
        // on the other platform changes which entry is chosen.
        ivZhilian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPlatform = 2;
                getCorpConfig(true);
            }
        });
        iv51job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPlatform = 1;
                getCorpConfig(true);
            }
        });
        // The kind numbers 1, 3 and 4 are passed unchanged as INTENT_KEY_POSITION_KIND; each
        // handler starts the activity first and then dismisses the dialog.
        ivQuanzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", 1);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        ivShixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", 3);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        ivJianzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", 4);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        // Opens the template screen with no extras.
        ivTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PositionTemplateActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Always called with true from the click handlers; the flag is captured so that onFinish
     * closes the loading dialog only if this call opened it.
     */
    private void getCorpConfig(final boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        }
        final NewBaseRequestBean requestBean = new NewBaseRequestBean();
        PositionApi.getCorpConfig(mContext, requestBean, new HttpResponseHandler<GetCorpConfigResponseBean>() {
            @Override
            public void onSuccess(GetCorpConfigResponseBean responseBean) {
                // A null body or a non-zero code counts as failure: a toast is shown, no activity
                // is started and the dialog stays open.
                if (responseBean == null || responseBean.code != 0) {
                    ToastFactory.showToast(mContext, "获取公司信息失败");
                    return;
                }

                // The first non-null entry whose platformType equals mCurrentPlatform wins. For
                // example, with entries {type 1, days 7} and {type 2, days 30} and platform 1,
                // days 7 is sent; null entries are skipped.
                GetCorpConfigResponseBean.CorpConfig configBean = null;
                if (responseBean.data != null && responseBean.data.config != null && responseBean.data.config.size() > 0) {
                    for (GetCorpConfigResponseBean.CorpConfig config : responseBean.data.config) {
                        if (config != null && config.platformType == mCurrentPlatform) {
                            configBean = config;
                            break;
                        }
                    }
                }

                // When no entry matches, or the list is empty or null, the import list still
                // opens, with days 0 and a null corpName.
                Intent intent = new Intent(mContext, PositionImportListActivity.class);
                intent.putExtra("INTENT_KEY_PLATFORM", mCurrentPlatform);
                intent.putExtra("INTENT_KEY_DAYS", configBean == null ? 0 : configBean.days);
                intent.putExtra("INTENT_KEY_CORPNAME", configBean == null ? null : configBean.corpName);
                mContext.startActivity(intent);

                dismiss();
            }

            // Request failure and no network both show the same toast and leave the dialog open
            // for a retry.
            @Override
            public void onFailed(String errorInfo) {
                ToastFactory.showToast(mContext, "获取公司信息失败");
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(mContext, "获取公司信息失败");
            }

            @Override
            public void onFinish() {
                if (isShowDialog) {
                    closeLoadingDialog();
                }

            }
        });
    }

    /**
     * Makes the window full width and anchored to the bottom with no x/y offset, applies the
     * dialog's window animation, then starts the per-view entrance animation.
     */
    public void windowDeploy() {
        window = getWindow();
        window.setWindowAnimations(R.style.RegDialogAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        // The argument order sets the stagger: ivZhilian starts first, and ivTemplate, sixth,
        // starts last.
        startAnim(ivZhilian, iv51job, ivQuanzhi, ivShixi, ivJianzhi, ivTemplate);
    }

    /**
     * super.show() is skipped while the activity is finishing; any exception from showing or from
     * windowDeploy is logged through CrashUtil and does not propagate.
     */
    @Override
    public void show() {
        try {
            if (mContext instanceof Activity) {
                Activity activity = mContext;
                if (!activity.isFinishing()) {
                    super.show();
                }
            } else {
                super.show();
            }
            // Runs after the finishing check whether or not super.show() was called.
            windowDeploy();
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.saveCrashInfoToFile(e);
        }
    }

    /**
     * Exceptions from super.dismiss() are logged and swallowed, so the click handlers can always
     * call dismiss() after startActivity.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            CrashUtil.saveCrashInfoToFile(e);
            e.printStackTrace();
        }
    }

    /**
     * Creates the LoadingDialog once, not cancellable by an outside touch; it is shown only while
     * the activity is not finishing, and any exception is swallowed silently.
     */
    protected void showLoadingDialog() {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = new LoadingDialog(mContext);
                mProgressDialog.setCanceledOnTouchOutside(false);
            }
            if (!mContext.isFinishing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing if no request has ever opened the loading dialog; exceptions from close() are
     * swallowed.
     */
    protected void closeLoadingDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.close();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Each view first jumps 30 pixels down at 0.2 alpha, so it does not show at its final state
     * before its animation runs.
     */
    private void startAnim(View... views) {
        for (int index = 0; index < views.length; index++) {
            View v = views[index];
            v.setTranslationY(30);
            v.setAlpha(0.2f);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "translationY", 30f, 0f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(v, "alpha", 0.2f, 1f);
            AnimatorSet set = new AnimatorSet();
            anim1.setInterpolator(new BounceInterpolator());
            anim1.setDuration(550);
            anim3.setDuration(550);
            set.play(anim1);
            // The bounce translation waits 300 + index × 40 ms, so index 0 starts at 300 ms and
            // index 5 at 500 ms.
            set.setStartDelay(300 + index * 40);
            set.start();
            // The fade is started on its own, outside the set, so it runs at once without the
            // start delay while the movement is still waiting.
            anim3.start();
        }
    }
}
