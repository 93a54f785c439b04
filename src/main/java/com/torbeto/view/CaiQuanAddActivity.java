/*
 * Screen for creating a rock-paper-scissors challenge. The user picks a throw for each of three
 * slots through a dialog, types a bean stake, and submits it as a signed JSON POST. Tapping a slot
 * records it in mCurrentImg, and the dialog's callback stores the choice for that slot and swaps
 * its image. A text watcher keeps isEnough in step with the stake and the stored bean balance.
 * Submit goes ahead only when all three slots are set and isEnough holds. Both success and back
 * return RESULT_CODE to the caller.
 */
package com.torbeto.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AddRPSForRequest;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.widget.CaiQuanDialogFragment;
import com.torbeto.widget.Tip;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CaiQuanAddActivity extends BaseActivity
    implements View.OnClickListener, OnHiHttpListener, CaiQuanDialogFragment.OnCaiQuanReturnListener, TextWatcher {
  @BindView(R.id.add_head)
  ImageView mIvHead;
  @BindView(R.id.add_name)
  TextView mTvName;
  @BindView(R.id.add_duo_num)
  EditText mEtDouNum;
  @BindView(R.id.item_img1)
  ImageView mIvImg1;
  @BindView(R.id.item_img2)
  ImageView mIvImg2;
  @BindView(R.id.item_img3)
  ImageView mIvImg3;
  @BindView(R.id.rps_submit)
  TextView mRPSSubmit;

  private static final int WHAT_ADD_RPS = 1;
  private static final int GET_BEAN = 0x120;
  /**
   * Each slot's choice as a string, null until the dialog returns for that slot; mResult joins the
   * three and is sent as the sort field.
   */
  private String mResult1;
  private String mResult2;
  private String mResult3;
  private String mResult;
  private String mDou;
  private ImageView mCurrentImg;
  /**
   * Result code handed to the caller both on success and on back.
   */
  public static final int RESULT_CODE = 0x222;
  private String mUId;
  private String mHead;
  private String mNick;
  private int douCount = 0;
  /**
   * True only when the typed stake parses and does not exceed the balance; it gates submit.
   */
  private boolean isEnough = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cai_quan_add);
    ButterKnife.bind(this);
    initEvent();
    initData();
  }

  private void initEvent() {
    mIvImg1.setOnClickListener(this);
    mIvImg2.setOnClickListener(this);
    mIvImg3.setOnClickListener(this);
    mRPSSubmit.setOnClickListener(this);
  }

  private void initData() {
    // This runs while the field is still empty, so isEnough starts out false.
    setEnough();
    mUId = SPU.getInstance().getMelnoDexId(this);
    mHead = SPU.getInstance().getHeadImg(this);
    mNick = SPU.getInstance().getNickName(this);
    mTvName.setText(mNick);
    Glide.with(this)
        .load("http://app.example/" + mHead)
        .placeholder(R.drawable.personal_head_place_holder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .bitmapTransform(new CropCircleTransformation(this))
        .into(mIvHead);
    mEtDouNum.setSelection(mEtDouNum.length());
    // The watcher is attached last, so the setup above does not run the balance check again.
    mEtDouNum.addTextChangedListener(this);
  }

  /**
   * Reads the balance from the stored user info and compares the typed stake with it. With a
   * balance of 50, "30" sets isEnough true, while "80" sets it false, clears the field, shakes it
   * and shows a balance tip. Text that does not fit an int, such as a number too large for int, is
   * treated the same as too much.
   */
  private void setEnough() {
    douCount = Integer.parseInt(SPU.getInstance().getUserInfo(this).getMelnoDexDou());
    String num = mEtDouNum.getText().toString();
    if (num.isEmpty()) {
      isEnough = false;
      return;
    }
    try {
      isEnough = Integer.parseInt(num) <= douCount;
    } catch (NumberFormatException e) {
      isEnough = false;
    }
    if (!isEnough) {
      // Clearing the text re-enters afterTextChanged with an empty field, which just sets isEnough
      // to false.
      mEtDouNum.setText("");
      AnimUtils mAnimUtils = new AnimUtils();
      mAnimUtils.mistakeShake(mEtDouNum);
      Tip.show(this, "当前哆哆豆余额不足");
    }
  }

  private void requestData(int what) {
    Request<String> request = null;
    switch (what) {
      case WHAT_ADD_RPS:
        AddRPSForRequest addRps = new AddRPSForRequest();
        addRps.setUid(mUId);
        addRps.setDou(mDou);
        addRps.setSort(mResult);
        addRps.setLogincode(SPU.getInstance().getLogincode(this));
        addRps.setNoncestr(AppConfig.getRandom());
        // The sign is the MD5 of uid, stake, sort, nonce and a fixed suffix, joined in that order;
        // changing the order or any of these values after this line changes the digest.
        addRps.setSign(Md5.GetMD5Code(new StringBuilder().append(mUId)
            .append(mDou)
            .append(mResult)
            .append(addRps.getNoncestr())
            .append("SIGN_SALT_PLACEHOLDER")
            .toString()));
        request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddRPS"), RequestMethod.POST);
        request.setDefineRequestBodyForJson((new Gson().toJson(addRps)));
        break;
    }
    if (request != null) request(what, request, this, true, false);
  }

  @Override
  protected int getContentViewId() {
    return 0;
  }

  @Override
  protected int getFragmentContentId() {
    return 0;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.item_img1:
        setQuan(v);
        break;
      case R.id.item_img2:
        setQuan(v);
        break;
      case R.id.item_img3:
        setQuan(v);
        break;
      case R.id.rps_submit:
        // All three slots must be chosen; if isEnough is false the tap does nothing and no tip is
        // shown.
        if (mResult1 == null || mResult2 == null || mResult3 == null) {
          Tip.show(this, "请设置");
          return;
        }
        if (isEnough) {
          // Disabled to block a second submit while the request is in flight; onFailed turns it
          // back on.
          mRPSSubmit.setEnabled(false);
          mDou = mEtDouNum.getText().toString();
          // Each choice's int as text, so choices returning 1, 3 and 2 give "132".
          mResult = mResult1 + mResult2 + mResult3;
          requestData(WHAT_ADD_RPS);
        }
        break;
    }
  }

  private void setQuan(View v) {
    // Remembered so OnCaiQuanReturn knows which slot the dialog's answer belongs to.
    mCurrentImg = (ImageView) v;
    CaiQuanDialogFragment dialog = new CaiQuanDialogFragment();
    dialog.setOnCaiQuanReturnListener((ImageView) v, this);
    dialog.show(getSupportFragmentManager(), "CaiQuanDialogFragment");
  }

  @Override
  public void onSucceed(int what, String data, String msg) {
    Logger.e(data);
    switch (what) {
      case WHAT_ADD_RPS:
        Tip.show(this, "成功");
        setResult(RESULT_CODE);
        finish();
        break;
    }
  }

  @Override
  public void onFailed(int what, String data, String msg) {
    Logger.e(data);
    switch (what) {
      case WHAT_ADD_RPS:
        // Re-enabled first so the user can retry. A message containing the R.string.OtherLoginMsg
        // text logs the user out instead of showing a tip.
        mRPSSubmit.setEnabled(true);
        if (msg.contains(getString(R.string.OtherLoginMsg)))
          new OtherLoginUtils(this).ExitLogin(true, true);
        else
          Tip.show(this, msg);
        break;
    }
  }

  @Override
  public void OnCaiQuanReturn(int rps) {
    // Relies on setQuan having set mCurrentImg before the dialog returned.
    switch (mCurrentImg.getId()) {
      case R.id.item_img1:
        mResult1 = rps + "";
        break;
      case R.id.item_img2:
        mResult2 = rps + "";
        break;
      case R.id.item_img3:
        mResult3 = rps + "";
        break;
    }
    setSelect(rps, mCurrentImg);
  }

  /**
   * A value outside the three dialog constants leaves the image unchanged, although the slot's
   * result has already been stored.
   */
  private void setSelect(int rps, ImageView currentImg) {
    switch (rps) {
      case CaiQuanDialogFragment.RETURN_SHI_TOU:
        currentImg.setImageResource(R.drawable.ic_shitou);
        break;
      case CaiQuanDialogFragment.RETURN_JIAN_DAO:
        currentImg.setImageResource(R.drawable.ic_jiandao);
        break;
      case CaiQuanDialogFragment.RETURN_BU:
        currentImg.setImageResource(R.drawable.ic_bu);
        break;
    }
  }

  @OnClick(R.id.go_back)
  public void onViewClicked() {
    onBackPressed();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Empty text skips setEnough, so clearing the field never shows the balance tip.
    if (!mEtDouNum.getText().toString().equals("")) {
      setEnough();
    } else {
      isEnough = false;
    }
  }

  @Override
  public void onBackPressed() {
    // Set before super so the caller gets RESULT_CODE even when the user leaves without
    // submitting.
    setResult(RESULT_CODE);
    super.onBackPressed();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }
}
