/*
 * Shows the quiz challenge home screen, with a rotating slider above a five-column grid of
 * questions; tapping a question opens QuestionActivity. onCreate binds the views, builds the
 * adapters and listeners, then initData sends the network requests. Every reply arrives in
 * onSucceed and is routed by the same what code that requestData or getLoginCode used. The
 * question-list reply is saved through SPU, read back into the adapter's list, and then triggers
 * the completion request, whose reply marks finished questions with state "1". Returning from
 * QuestionActivity repeats that completion request, and a login-code mismatch or a sticky
 * otherLogin event ends the session or closes the screen.
 */
package com.torbeto.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.torbeto.R;
import com.torbeto.adapter.QuestionAdapter;
import com.torbeto.adapter.SliderAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.config.PersonalConfig;
import com.torbeto.entity.Question;
import com.torbeto.entity.QuestionCompletion;
import com.torbeto.entity.QuestionState;
import com.torbeto.entity.Slider;
import com.torbeto.entity.UserVisitForRequest;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.widget.NewDialog;
import com.torbeto.widget.Tip;
import com.torbeto.xuanfu.FloatActionController;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the header views and the grid items, and as the HTTP listener
 * for every request it sends.
 */
public class KuaiLeZhuanActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener, View.OnClickListener, OnHiHttpListener {

    private static final String TAG = KuaiLeZhuanActivity.class.getSimpleName();
    /**
     * Bundle keys that onItemClick uses to hand the question list, the completion list and the
     * tapped position to QuestionActivity.
     */
    public static final String KEY_QUESTION = "question";
    public static final String KEY_QUESTION_STATE = "QuestionState";
    public static final String KEY_POSITION = "position";
    @BindView(R.id.go_back)
    ImageView mIvGoBack;
    @BindView(R.id.right_btn)
    TextView mTvGuiZe;
    @BindView(R.id.rpv_slider)
    RollPagerView mRpvSlider;
    @BindView(R.id.rv_question)
    RecyclerView mRvQuestion;
    @BindView(R.id.diaochawenjuan)
    LinearLayout mDiaoChaWenJuan;
    @BindView(R.id.saomaguanzhu)
    LinearLayout mSaoMaGuanZhu;
    private static final int WHAT_GET_CAROUSEL = 1; //获取轮播图
    private static final int WHAT_GET_QUESTION = 2; //获取问题
    /**
     * Request code for the login-code check; like the other what values, it selects a branch in
     * onSucceed.
     */
    private static final int GET_USER_LOGIN_CODE = 0x1111;
    private static final int WHAT_GET_QUESTION_DATE = 3; //获取闯关日期
    private static final int WHAT_GET_QUESTION_NUM = 4; //获取答题数详情
    private static final int WHAT_USER_VISIT = 5;
    private static final int WHAT_GET_QUESTION_COMPLETION = 6;
    private static final int WHAT_GET_QUESTION_BUSINESS_NEW = 7; //商业接口
    private QuestionState mQuestionState;
    private QuestionCompletion mQuestionCompletion;
    /**
     * Stays null until the first completion reply arrives; it is passed as-is to QuestionActivity
     * on each item click.
     */
    private ArrayList<QuestionCompletion> mQuestionCompletionList;
    private String mUId; //用户ID
    /**
     * These lists are owned by the adapters; replies change them in place and then call
     * notifyDataSetChanged instead of swapping the lists.
     */
    private List<Slider> mSliderList = new ArrayList<>();
    private List<Question> mQuestionList = new ArrayList<>();
    private SliderAdapter mHomeSliderAdapter = null;
    private QuestionAdapter mQuestionAdapter = null;

    /**
     * Autoplay delay in milliseconds, passed to setPlayDelay.
     */
    private int mSliderTime = 2000;//轮播图切换时间
    private int mNavCount = 5;//每行显示5个
    private Intent mIntent = null;
    /**
     * Sent as the position query parameter of the carousel request.
     */
    private int Type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kuai_le_zhuan);
        ButterKnife.bind(this);
        FloatActionController.getInstance().show();
        initView();
        initEvent();
        initData();
    }

    public void onStart() {
        // Registering in onStart and unregistering in onStop means a sticky otherLogin event
        // posted while the screen is stopped is still delivered when it starts again.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    //初始数据
    private void initData() {
        // The uid is read first because the login-code URL and several request URLs embed it.
        mUId = SPU.getInstance().getMelnoDexId(this);
        getLoginCode();
        requestData(WHAT_GET_CAROUSEL);
        requestData(WHAT_GET_QUESTION);
        requestData(WHAT_GET_QUESTION_DATE);
        //避免频繁调接口，uid为空不访问了
        if (mUId != null && !"".equals(mUId)) {
            requestData(WHAT_USER_VISIT);
        }
    }

    /***
     * 获取用户登录code
     */
    private void getLoginCode() {
        // The login-code request goes through the shared request helper with its dialog flag set
        // to false, and its reply is handled in onSucceed under GET_USER_LOGIN_CODE.
        Request request = NoHttp.createStringRequest(PersonalConfig.getUserLoginCode(mUId), RequestMethod.GET);
        request(GET_USER_LOGIN_CODE, request, this, true, false);
        Logger.i(request.url());
    }

    /**
     * 异步数据
     *
     * @param what
     */
    private void requestData(int what) {
        Request<String> request = null;
        // The loading dialog is enabled only for the question-list request.
        boolean dialog = false;
        switch (what) {
            case WHAT_GET_CAROUSEL: //获取轮播图
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetCarousel") + "?position=" + Type,
                        RequestMethod.GET);
                break;
            case WHAT_GET_QUESTION: //获取问题
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetQuestionBusinessNew"),
                        RequestMethod.GET);
                dialog = true;
                break;
            case WHAT_GET_QUESTION_DATE:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetQuestionDate") + "?uid=" + mUId,
                        RequestMethod.GET);
                break;
            case WHAT_GET_QUESTION_NUM:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetQuestionNum") + "?uid=" + mUId,
                        RequestMethod.GET);
                break;
            // The visit report is a POST with a JSON body, not a query string. fid is fixed at
            // "1", the nonce comes from AppConfig.getRandom, and the sign is uid, fid, nonce and a
            // fixed key joined as plain text.
            case WHAT_USER_VISIT:
                UserVisitForRequest v = new UserVisitForRequest();
                v.setUid(mUId);
                v.setFid("1");
                v.setNoncestr(AppConfig.getRandom());
                v.setSign(mUId + v.getFid() + v.getNoncestr() + "YOUR_SIGN_KEY");
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("UserVisit"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(v));
                break;
            case WHAT_GET_QUESTION_COMPLETION:
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetQuestionCompletion") + "?uid=" + mUId,
                        RequestMethod.GET);
                break;
        }
        // A what value with no case here, such as WHAT_GET_QUESTION_NUM, leaves request null, so
        // nothing is sent.
        if (request != null) {
            request(what, request, this, true, dialog);
        }
    }

    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mTvGuiZe.setOnClickListener(this);
        mDiaoChaWenJuan.setOnClickListener(this);
        mSaoMaGuanZhu.setOnClickListener(this);
    }

    private void initView() {
        mHomeSliderAdapter = new SliderAdapter(this, mSliderList);
        // The page indicator draws its dots from the two given drawables.
        mRpvSlider.setHintView(new IconHintView(this, R.drawable.ic_lens_black_18dp, R.drawable.ic_lens_white_18dp));
        mRpvSlider.setAdapter(mHomeSliderAdapter);
        mRpvSlider.setPlayDelay(mSliderTime);
        // resume starts the autoplay, which uses the delay set on the line above.
        mRpvSlider.resume();
        mQuestionAdapter = new QuestionAdapter(this, R.layout.item_recycler_view_question, mQuestionList);
        mQuestionAdapter.setOnItemClickListener(this);
        // Vertical grid with mNavCount (5) columns, so questions are laid out five per row.
        mRvQuestion.setLayoutManager(new GridLayoutManager(this, mNavCount, GridLayoutManager.VERTICAL, false));
        mRvQuestion.setAdapter(mQuestionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back: //返回
                finish();
                break;
            case R.id.right_btn: {
                //查看规则
                NewDialog pd = new NewDialog();
                pd.setmTitle("快乐赚规则");
                pd.setmContent("<font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">闯关模式：</font><br>" +
                        "按顺序答题，答完每道题即可立即获得该题对应的哆哆豆。<br><br>" +
                        "<font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">惩罚机制：</font><br>" +
                        "答错1次，当前题目得豆数减少30%；<br>" +
                        "答错2次，当前题目得豆数减少60%；<br>" +
                        "答错3次，当前题目得豆数为0。<br><br>" +
                        "<font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">提示功能：</font><br>" +
                        "点击提示按钮，会自动随机填入一个正确选项，每次提示扣20哆哆豆。");
                pd.show(getSupportFragmentManager(), "PanelDialogFragment");
                break;
            }
            // Both entries fall through to the same "future development" tip and open nothing.
            case R.id.diaochawenjuan: //调查问卷
            case R.id.saomaguanzhu: //扫码关注
                Tip.show(this, R.string.future_develop);
                break;
        }
    }


    @Override
    public void onSucceed(int what, String data, String msg) {
        // Every successful reply is logged before it is dispatched.
        Logger.e(data);
        switch (what) {
            case WHAT_GET_CAROUSEL:
                //轮播图
                mSliderList.clear();
                // The slider list is cleared and refilled in place, so the adapter keeps the same
                // list reference.
                mSliderList.addAll(Slider.arraySilderFromData(data));
                mHomeSliderAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_QUESTION:
                // Every question starts with state "0", and the completion reply later raises some
                // of them to "1".
                List<Question> ql = Question.arrayQuestionFromData(data);
                for (Question question : ql) {
                    question.setState("0");
                }
                // The list is saved through SPU and read back, so the grid shows the saved copy.
                // That copy is appended to mQuestionList, and the completion request is sent only
                // when it is non-empty.
                SPU.getInstance().setQuestionList(this, ql);
                List<Question> dq = SPU.getInstance().getQuestionList(KuaiLeZhuanActivity.this);
                if (dq.size() > 0) {
                    mQuestionList.addAll(dq);
                    mQuestionAdapter.notifyDataSetChanged();
                    requestData(WHAT_GET_QUESTION_COMPLETION);
                }
                break;
            case WHAT_GET_QUESTION_NUM:
                //闯关次数
                mQuestionState = QuestionState.objectFromData(data);
                //只把当前关设为可刷新，之前的关设为不可刷新
                List<Question> qls = mQuestionAdapter.getDatas();
                // Loops over indices 0 to thisQues-1. For example, thisQues 3 sets indices 0 and 1
                // to "0" and index 2 to "1"; higher indices are untouched, and thisQues 0 changes
                // nothing.
                for (int i = 0; i < mQuestionState.getThisQues(); i++) {
                    if (i < qls.size()) {
                        if (i == mQuestionState.getThisQues() - 1) {
                            qls.get(i).setState("1");
                        } else {
                            qls.get(i).setState("0");
                        }
                    }
                }
                mQuestionAdapter.notifyDataSetChanged();
                break;
            case WHAT_GET_QUESTION_COMPLETION: {
                //问题的完成情况
                mQuestionCompletionList = (ArrayList<QuestionCompletion>) QuestionCompletion.arrayQuestionCompletionFromData(data);
                //将已完成的问题改成可以刷新的状态，未完成的保持不可刷新的状态
                List<Question> qls2 = mQuestionAdapter.getDatas();
                // Walks only as far as the shorter of the two lists and only raises states to "1".
                // For example, completions "1","1","0" over five questions mark the first two and
                // leave the other three as they were.
                for (int i = 0; i < qls2.size() && i < mQuestionCompletionList.size(); i++) {
                    if (mQuestionCompletionList.get(i).getCompletion().equals("1")) {
                        qls2.get(i).setState("1");
                    }
                }
                mQuestionAdapter.notifyDataSetChanged();
            }
            break;
            case GET_USER_LOGIN_CODE:
                // The reply is parsed as a JSON string. If it differs from the login code stored
                // in SPU, OtherLoginUtils.ExitLogin(false, true) is called.
                String q = new Gson().fromJson(data, String.class);
                if (!SPU.getInstance().getLogincode(this).equals(q)) {
                    new OtherLoginUtils(this).ExitLogin(false, true);
                }
                break;
            case WHAT_USER_VISIT:
                Logger.e("msg>>>" + msg + "||data>>>" + data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from any started activity, whatever its request and result codes, refreshes
        // the completion states.
        requestData(WHAT_GET_QUESTION_COMPLETION);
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The cast relies on the adapter returning an ArrayList, which is needed for
        // putParcelableArrayList.
        ArrayList<Question> ql = (ArrayList<Question>) mQuestionAdapter.getDatas();
        mIntent = new Intent(this, QuestionActivity.class);
        Bundle b = new Bundle();
        b.putInt(KEY_POSITION, position);
        b.putParcelableArrayList(KEY_QUESTION_STATE, mQuestionCompletionList);
        b.putParcelableArrayList(KEY_QUESTION, ql);
        mIntent.putExtras(b);
        Logger.e(new Gson().toJson(ql.get(position)));
        // Request code 0 is not checked, since onActivityResult refreshes on every result.
        startActivityForResult(mIntent, 0);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long press, so it does nothing further.
        return true;
    }


    /**
     * Sticky events are delivered on the main thread. Removing the event before finishing stops it
     * from being delivered again to the next registrant.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ononMoonStickyEvent(MessageEvents.otherLogin login) {
        //移除粘性事件后关闭页面
        EventBus.getDefault().removeStickyEvent(login);
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
