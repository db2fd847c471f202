/*
 * Bottom-sheet dialog for choosing how to create a position. Two import buttons fetch the company
 * config and open the import list for a platform code. Three buttons open the publish screen with
 * a position kind, and one opens the template screen. The constructor inflates the layout, binds
 * the views and wires the listeners; show() then anchors the window to the bottom and runs a
 * staggered entrance animation. The platform field is shared by the import click handlers and the
 * async config callback, which reads it only when the response arrives, to pick the matching
 * config entry.
 */
package com.cytavo.business.position.api;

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
import com.cytavo.business.authentication.bean.AuthorizeStatus;
import com.cytavo.business.position.activity.PositionImportListActivity;
import com.cytavo.business.position.activity.PositionTemplateActivity;
import com.cytavo.business.position.activity.PubPositionActivity;
import com.cytavo.business.position.bean.response.GetCorpConfigResponseBean;
import com.cytavo.lib.network.CommonRequestParams;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.widget.LoadingDialog;
import com.cytavo.official.widget.ToastFactory;

public class PositionChannelDialog extends Dialog {

    /**
     * Host activity used for intents, toasts and the finishing checks; the dialog is themed from
     * it in the constructor.
     */
    private Activity activity;

    private ImageView closeButton;
    private TextView zhilianButton;
    private TextView job51Button;
    private TextView fulltimeButton;
    private TextView parttimeButton;
    private TextView internshipButton;
    private TextView templateButton;

    /**
     * Created lazily on the first showLoading and reused by later requests; hideLoading does
     * nothing while it is null.
     */
    LoadingDialog loadingDialog;

    Window            window   = null;

    /**
     * Platform code sent to the import list and matched against each config entry's platformType;
     * the import buttons set it to 2 or 1 just before each request, and it defaults to 2.
     */
    private int platform = 2;

    /**
     * setContentView must come first because findViewById searches the inflated layout, and
     * initViews must precede setClickListeners or the button fields would still be null.
     */
    public PositionChannelDialog(Activity activity) {
        super(activity, R.style.dialog_change_card);
        this.activity = activity;
        setContentView(R.layout.djb_layout_parttime_position_times_dialog);
        setCanceledOnTouchOutside(true);
        initViews();
        setClickListeners();
    }

    private void setClickListeners() {
        zhilianButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request because the callback reads the field later; a second
                // import click before the first response arrives changes which entry that first
                // response picks.
                platform = 2;
                requestCorpConfig(true);
            }
        });
        job51Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                platform = 1;
                requestCorpConfig(true);
            }
        });
        fulltimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three publish buttons differ only in the kind extra; each one dismisses the
                // dialog after starting the screen.
                Intent intent = new Intent(activity, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", PubPositionActivity.KIND_FULLTIME);
                activity.startActivity(intent);
                dismiss();
            }
        });
        internshipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", PubPositionActivity.KIND_INTERNSHIP);
                activity.startActivity(intent);
                dismiss();
            }
        });
        parttimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PubPositionActivity.class);
                intent.putExtra("INTENT_KEY_POSITION_KIND", PubPositionActivity.KIND_PARTTIME);
                activity.startActivity(intent);
                dismiss();
            }
        });

        templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PositionTemplateActivity.class);
                activity.startActivity(intent);
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        zhilianButton = (TextView) findViewById(R.id.iv_zhilian);
        job51Button = (TextView) findViewById(R.id.iv_51job);
        templateButton = (TextView) findViewById(R.id.iv_template);
        fulltimeButton = (TextView) findViewById(R.id.iv_quanzhi);
        internshipButton = (TextView) findViewById(R.id.iv_shixi);
        parttimeButton = (TextView) findViewById(R.id.iv_jianzhi);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // The template entry is removed from the layout for users who are not authorized, so only
        // authorized users can reach it.
        if (!AuthorizeStatus.hasAuthorized()) {
            templateButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called from show(). It makes the window full width, anchors it to the bottom with zero x/y
     * offset, and then starts the button animation.
     */
    public void setupWindow() {
        window = getWindow();
        window.setWindowAnimations(R.style.RegDialogAnimation);
        WindowManager.LayoutParams wp = window.getAttributes();

        wp.x = 0;
        wp.y = 0;
        wp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wp.gravity = Gravity.BOTTOM;
        window.setAttributes(wp);

        animateViews(zhilianButton, job51Button, fulltimeButton, internshipButton, parttimeButton, templateButton);

    }

    /**
     * Exceptions from the framework dismiss are printed and swallowed, so callers such as the
     * click handlers and the config callback can dismiss without checks.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Showing a dialog on a finishing activity fails, so show is skipped then. setupWindow
        // still runs.
        try {
            if (!activity.isFinishing()) {
                super.show();
            }
            setupWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loader is built once and cannot be cancelled by an outside touch; it is not shown while
     * the activity is finishing, though the instance is still created.
     */
    protected void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if (!activity.isFinishing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the company config and opens the import list for the current platform. onFailed and
     * onNoNet show a toast; the loading dialog is closed only in onFinish.
     */
    private void requestCorpConfig(final boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        CommonRequestParams params = new CommonRequestParams();
        PositionApi.getCorpConfig(activity, params, new ResponseHandler<GetCorpConfigResponseBean>() {
            @Override
            public void onSuccess(GetCorpConfigResponseBean bean) {
                // A null body or a nonzero code counts as failure: it shows the toast and returns
                // without dismissing, so the dialog stays open for another try.
                if (bean == null || bean.code != 0) {
                    ToastFactory.showToast(activity, "获取公司信息失败");
                    return;
                }

                GetCorpConfigResponseBean.CorpConfig corpConfig = null;
                // The first non-null entry whose platformType equals the current platform wins,
                // and later duplicates are ignored. With no match, for example an empty list, the
                // import list still opens with days 0 and a null company name.
                if (bean.data != null && bean.data.config != null && bean.data.config.size() > 0) {
                    for (GetCorpConfigResponseBean.CorpConfig config : bean.data.config) {
                        if (config != null && config.platformType == platform) {
                            corpConfig = config;
                            break;
                        }
                    }
                }
                Intent intent = new Intent(activity, PositionImportListActivity.class);
                intent.putExtra("INTENT_KEY_PLATFORM", platform);
                intent.putExtra("INTENT_KEY_DAYS", corpConfig == null ? 0 : corpConfig.days);
                intent.putExtra("INTENT_KEY_CORPNAME", corpConfig == null ? null : corpConfig.corpName);
                activity.startActivity(intent);
                dismiss();
            }

            @Override
            public void onFailed(String message) {
                ToastFactory.showToast(activity, "获取公司信息失败");
            }

            @Override
            public void onNoNet() {
                ToastFactory.showToast(activity, "获取公司信息失败");
            }

            @Override
            public void onFinish() {
                // Uses the captured flag so a request that never showed the loader does not close
                // it.
                if (showLoading) {
                    hideLoading();
                }
            }
        });
    }

    protected void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 弹出动画
    private void animateViews(View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // Each view starts 30 px below its resting place at 20% opacity, so it does not sit
            // fully visible in place before its delayed motion begins.
            view.setTranslationY(30);
            view.setAlpha(0.2f);

            final ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "translationY", 30, 0);
            // Only the translation goes through the delayed AnimatorSet; the fade is started
            // directly below with no delay, so views brighten while they are still offset.
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1);
            AnimatorSet animationSet = new AnimatorSet();
            animatorY.setInterpolator(new BounceInterpolator());
            animatorY.setDuration(550);
            alpha.setDuration(550);
            animationSet.play(animatorY);
            // Stagger is 300 ms plus 40 ms per index. With the six views passed by setupWindow,
            // the delays are 300, 340, 380, 420, 460 and 500 ms, and each bounce lasts 550 ms.
            animationSet.setStartDelay((i * 40) + 300);
            animationSet.start();
            alpha.start();
        }
    }
}
