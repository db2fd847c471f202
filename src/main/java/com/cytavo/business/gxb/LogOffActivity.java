/*
 * Runs an account-closing flow inside one container. It moves through an apply screen, a reason
 * form that posts the request, and a success screen. The fragments hold no reference to the
 * activity; each casts getActivity() to LogOffNavigator and calls showLogOffForm,
 * showLogOffSuccess or exitPage, so only the activity swaps what fills fl_container. Each fragment
 * is committed under a fixed tag. onBackPressed looks up the success tag, so Back on the last
 * screen logs out instead of simply closing.
 */
package com.cytavo.business.gxb;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytavo.business.R;
import com.cytavo.business.protocol.ApiPaths;
import com.cytavo.lib.network.BaseResponseBean;
import com.cytavo.lib.network.RequestManager;
import com.cytavo.lib.network.ResponseHandler;
import com.cytavo.official.ui.BaseCustomTitleActivity;
import com.cytavo.official.util.LogoutHelper;
import com.cytavo.official.widget.ToastFactory;

/**
 * 注销账号的场景
 * 1、申请注销
 * 2、填写注销表单
 * 3、注销成功
 */
public class LogOffActivity extends BaseCustomTitleActivity implements LogOffNavigator {
  private void showInitialFragment() {
    showApplyLogOff();
  }

  /**
   * replace removes whatever is in the container. No transaction here calls addToBackStack, so the
   * fragment back stack never holds an earlier screen to return to.
   */
  @Override public void showLogOffForm() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_container, DoLogOffFragment.newInstance(), "DoLogOffFragment")
        .commit();
  }

  /**
   * Uses add rather than replace because it only runs from onCreate on a fresh start, when
   * fl_container is still empty.
   */
  @Override public void showApplyLogOff() {
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fl_container, ApplyLogOffFragment.newInstance(), "ApplyLogOffFragment")
        .commit();
  }

  /**
   * Used both by the success screen's button and by Back while the success screen is showing, so
   * the two paths end the same way.
   */
  @Override public void exitPage() {
    LogoutHelper.logout(this, true);
  }

  @Override public void showLogOffSuccess() {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fl_container, LogOffSuccessFragment.newInstance(), "LogOffSuccessFragment")
        .commit();
  }

  // 退出前确认当前页面是不是注销成功的页面
  @Override public void onBackPressed() {
    // The tag must match the one committed in showLogOffSuccess; otherwise Back on that screen
    // would skip the logout.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("LogOffSuccessFragment");
    if (fragment != null && fragment.isAdded()) {
      exitPage();
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_log_off, "注销账号");
    // After recreation the fragment manager restores the current fragment itself. Adding the apply
    // fragment again would stack a second one on top of it.
    if (savedInstanceState == null) {
      showInitialFragment();
    }
  }

  /**
   * The reason form. Its fields are filled by bindViews only after the view exists, so they stay
   * null before onActivityCreated.
   */
  public static class DoLogOffFragment extends Fragment implements View.OnClickListener {
    Button btnLogOff;
    RadioGroup rgReason;
    EditText etMsg;

    /**
     * Posts the chosen reason and note. Only a non-null response with code 0 counts as success and
     * moves on to the success screen. A nonzero code, onFailed and onNoNet all show the same
     * network_error toast and leave the form in place for another try.
     */
    private void submitLogOff(String restrict, String supplyDesc) {
      RequestManager.getInstance()
          .post(ApiPaths.LOG_OFF_URL, new LogOffRequestBean(restrict, supplyDesc),
              BaseResponseBean.class, null, getContext(),
              new ResponseHandler<BaseResponseBean>() {
                @Override public void onSuccess(BaseResponseBean object) {
                  super.onSuccess(object);
                  if (object == null || object.code != 0) {
                    ToastFactory.showToast(DoLogOffFragment.this.getContext(),
                        DoLogOffFragment.this.getContext().getString(R.string.network_error));
                  } else {
                    // The instanceof test is also false when getActivity() is null because the
                    // fragment was detached while the request ran, so nothing is shown in that
                    // case.
                    if (DoLogOffFragment.this.getActivity() instanceof LogOffNavigator) {
                      ((LogOffNavigator) DoLogOffFragment.this.getActivity()).showLogOffSuccess();
                    }
                  }
                }

                @Override public void onStart() {
                  super.onStart();
                }

                @Override public void onFailed(String msg) {
                  super.onFailed(msg);
                  ToastFactory.showToast(DoLogOffFragment.this.getContext(),
                      DoLogOffFragment.this.getContext().getString(R.string.network_error));
                }

                @Override public void onFinish() {
                  super.onFinish();
                }

                // Unlike the other callbacks, this one does not call super before showing the
                // toast.
                @Override public void onNoNet() {
                  ToastFactory.showToast(DoLogOffFragment.this.getContext(),
                      DoLogOffFragment.this.getContext().getString(R.string.network_error));
                }
              });
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is selected, and submission stops there. For
     * example, picking a button labeled "A" with an empty note posts reason "A" and supplyDesc "".
     */
    private void validateAndSubmit() {
      if (rgReason.getCheckedRadioButtonId() == -1) {
        ToastFactory.showToast(getContext(), "请选择注销账号的原因");
        return;
      }
      // The reason sent is the selected button's visible label, not its id.
      RadioButton radioButton = rgReason.findViewById(rgReason.getCheckedRadioButtonId());
      submitLogOff(radioButton.getText().toString(), etMsg.getText().toString());
    }

    /**
     * The null check makes this a no-op if no view was created. Because onActivityCreated runs
     * after onCreateView, the view normally exists here.
     */
    private void bindViews() {
      if (getView() == null) {
        return;
      }
      btnLogOff = getView().findViewById(R.id.btn_log_off);
      rgReason = getView().findViewById(R.id.rg_reason);
      etMsg = getView().findViewById(R.id.et_msg);
      btnLogOff.setOnClickListener(this);
    }

    public static Fragment newInstance() {
      return new DoLogOffFragment();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      bindViews();
    }

    /**
     * Only btn_log_off is registered with this listener, so the default branch is never reached
     * through bindViews.
     */
    @Override public void onClick(View view) {
      switch (view.getId()) {
        case R.id.btn_log_off:
          validateAndSubmit();
          break;
        default:
          break;
      }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_log_off, container, false);
    }
  }

  /**
   * First screen of the flow; its only action asks the activity to replace it with the form.
   */
  public static class ApplyLogOffFragment extends Fragment implements View.OnClickListener {
    Button btnApply;

    private void bindViews() {
      if (getView() == null) {
        return;
      }
      btnApply = getView().findViewById(R.id.btn_apply);
      btnApply.setOnClickListener(this);
    }

    public static Fragment newInstance() {
      return new ApplyLogOffFragment();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      bindViews();
    }

    @Override public void onClick(View view) {
      switch (view.getId()) {
        case R.id.btn_apply:
          if (getActivity() instanceof LogOffNavigator) {
            ((LogOffNavigator) getActivity()).showLogOffForm();
          }
          break;
        default:
          break;
      }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_log_off_apply, container, false);
    }
  }

  /**
   * Final screen; its button calls exitPage, which is the same step Back triggers while it is
   * showing.
   */
  public static class LogOffSuccessFragment extends Fragment implements View.OnClickListener {
    Button btnOk;

    private void bindViews() {
      if (getView() == null) {
        return;
      }
      btnOk = getView().findViewById(R.id.btn_ok);
      btnOk.setOnClickListener(this);
    }

    public static Fragment newInstance() {
      return new LogOffSuccessFragment();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      bindViews();
    }

    @Override public void onClick(View view) {
      switch (view.getId()) {
        case R.id.btn_ok:
          if (getActivity() instanceof LogOffNavigator) {
            ((LogOffNavigator) getActivity()).exitPage();
          }
          break;
        default:
          break;
      }
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_log_off_success, container, false);
    }
  }
}
