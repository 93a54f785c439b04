/*
 * Runs one quiz screen that steps through a list of fill-in-the-characters questions passed in the
 * intent ("question", "QuestionState", "position"). The player taps option characters, which fly
 * into empty answer slots; when every slot is filled, submitAnswer checks the answer. A right
 * answer reports to the server, plays a bean animation and moves on; a wrong one raises
 * mThisCount, lowers the bean reward and rebuilds the question, moving on after the third miss.
 * Per-question progress is mirrored as JSON in SPU, keyed by the user id, so a reopened screen can
 * recover earlier wrong-attempt counts. A background image is downloaded on a worker thread, then
 * shown and saved through the handler.
 */
package com.torbeto.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.AnswerAdapter;
import com.torbeto.adapter.OptionAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AnswerForRequest;
import com.torbeto.entity.AnswerPromptForRequest;
import com.torbeto.entity.Question;
import com.torbeto.entity.QuestionAnswerNewForRequest;
import com.torbeto.entity.QuestionCompletion;
import com.torbeto.entity.UserInfo;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.CommonUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.OtherLoginUtils;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.widget.BaiduAdDialogFragment;
import com.torbeto.widget.PanelDialogFragment;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 类描述: 问题解答页面
 */
public class QuestionActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener,
        View.OnClickListener, OnHiHttpListener
{
    private static final String TAG = Question.class.getSimpleName();

    /**
     * Request codes passed to requestData and handed back as `what` to onSucceed and onFailed,
     * which switch on them to route each response.
     */
    private static final int WAIT_QUESTION_ANSWER = 1;
    private static final int WAIT_ANSWER_PROMPT = 2;
    private static final int WAIT_GET_USER_MELNODEX_DOU = 3;
    private static final int WHAT_QUESTION_ANSWER_NEW = 4;

    /**
     * Extra key names; onClick passes the same literal strings "url" and "title" to
     * CommonWebActivity rather than these constants.
     */
    public static final String KEY_URL = "url";

    public static final String KEY_TITLE2 = "title";
    @BindView(R.id.activity_question)
    RelativeLayout activityQuestion;

    @BindView(R.id.but_feixiang)
    ImageView butFeixiang;
    /**
     * 顶部标题控件
     */
    @BindView(R.id.title)
    TextView mTvTitle;

    /**
     * 题目描述
     */
    @BindView(R.id.tv_question)
    TextView mTvQuestion;

    /**
     * 答题正确与错误的提示
     */
    @BindView(R.id.iv_hint)
    ImageView mIvHint;

    /**
     * 答案列表控件
     */
    @BindView(R.id.rv_answer)
    RecyclerView mRvAnswer;
    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.tv_img)
    ImageView mIvImg;

    /**
     * 广告
     */
    @BindView(R.id.iv_mianfei)
    ImageView mIvMianFei;

    /**
     * 按键
     */
    @BindView(R.id.rv_option)
    RecyclerView mRvOption;

    /**
     * 跳过当前
     */
    @BindView(R.id.iv_tiao)
    ImageView mIvTiao;

    /**
     * 提示,大师
     */
    @BindView(R.id.tv_look_answer)
    ImageView mTvLookAnswer;

    @BindView(R.id.bean_iv)
    ImageView beanIv;

    /**
     * 多多豆
     */
    @BindView(R.id.tv_melnodex_dou)
    TextView mTvMelnoDexDou;

    @BindView(R.id.duo_duo_dou)
    ImageView mIvMelnoDexDou;

    /**
     * 规则
     */
    @BindView(R.id.tv_guize)
    TextView mTvGuiZe;

    @BindView(R.id.tip_bean_tv)
    TextView tipBeanTv;
    /**
     * 多多多币
     */
    @BindView(R.id.right_btn)
    RiseNumberTextView mTvRightBtn;

    /**
     * 退出按钮
     */
    @BindView(R.id.go_back)
    ImageView mIvGoBack;

    /**
     * 正确答案
     */
    private List<List<String>> mRightAnswerList = new ArrayList<>();

    /**
     * Pool of answer entries not yet drawn by getZi. initList appends every entry of
     * mRightAnswerList here, and getZi removes each entry it returns.
     */
    private List<List<String>> mRightAnswerNumList = new ArrayList<>();

    /**
     * 已填答案
     */
    private List<List<String>> mAnswerList = new ArrayList<>();

    /**
     * 文字
     */
    private List<List<String>> mOptionList = new ArrayList<>();

    /**
     * Number of answer slots, equal to the answer's length. It is also the column count of the
     * answer grid, so the slots sit in one row.
     */
    private int mAnswerCount;
    private GridLayoutManager mAnswerGridLayoutManager;

    private AnswerAdapter mAnswerAdapter = null;
    private OptionAdapter mOptionAdapter = null;

    /**
     * Column count of the option grid.
     */
    private int mOptionCount = 8;

    /**
     * Count of filled answer slots. answerAdd raises it only when its fly animation ends, and
     * AnswerItemClear(List,int) lowers it. It is reset to 0 after each submit and in nextQuestion.
     * Reaching mAnswerCount triggers submitAnswer.
     */
    private int mAnswerNum = 0;
    /**
     * Index of the current question, used for mQuestionList, mQuestionCompletionList and the
     * stored cache lists alike.
     */
    private int mPosition = 0;

    private Intent mIntent;

    /**
     * Result of the last check: "1" for right, "0" for wrong. onSucceed only animates the bean
     * reward when it is "1".
     */
    private String mAnswer = "";

    /**
     * mDou is the bean total from the intent's completion entry, and mDouCache is the same field
     * from the copy stored in SPU. mThisCount counts wrong attempts on the current question (0 to
     * 3). It drives setDou and is sent as the "type" of the QuestionAnswerNew request.
     */
    private int mDou = 0;
    private int mDouCache = 0;
    private int mThisCount = 0;
    private String mUId;

    /**
     * Current question and completion entries, plus the full lists, as received from the intent.
     */
    private Question mQuestion = null;
    private QuestionCompletion mQuestionCompletion = null;
    private ArrayList<Question> mQuestionList = null;
    private ArrayList<QuestionCompletion> mQuestionCompletionList = null;

    /**
     * Copies read back from SPU; initView and initData replace them with the intent lists when
     * nothing is stored or the stored question at mPosition has another ID.
     */
    private Question mQuestionCache = null;
    private List<Question> mQuestionListCache = null;
    private QuestionCompletion mQuestionCompletionCache = null;
    private List<QuestionCompletion> mQuestionCompletionListCache = null;
    private UserInfo mUserInfo;

    private BaiduAdDialogFragment mBaiduAdDialogFragment;

    /**
     * 开始位置
     */
    private TextView startText;

    /**
     * False while a character is flying into a slot. Option taps and the hint dialog are ignored
     * until the animation's onEnd sets it back.
     */
    private boolean isAnimEnd = true;
    /**
     * True from submitAnswer until the bean animation ends or the answer request fails. While it
     * is set, onItemClick ignores every tap.
     */
    private boolean isSubmitAnswer = false;

    /**
     * Chinese numerals used for the title "第N题". The index is the question's No minus 1, so No
     * must be in 1..10.
     */
    private String[] mNum = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Backgrounds cycled on the free-hint image (mIvMianFei) when the question's mode is "2";
     * mResBtnList2 is cycled on the friend-help button in other modes.
     */
    int[] mResBtnList = {R.drawable.bg_btn1, R.drawable.bg_btn2, R.drawable.bg_btn3, R.drawable.bg_btn4, R.drawable.bg_btn5
            , R.drawable.bg_btn6, R.drawable.bg_btn7, R.drawable.bg_btn8, R.drawable.bg_btn9, R.drawable.bg_btn10,
            R.drawable.bg_btn11, R.drawable.bg_btn12};
    //好友帮广告显示
    int[] mResBtnList2 = {R.drawable.haoyou1, R.drawable.haoyou2, R.drawable.haoyou3};

    /**
     * Written by Task on its worker thread and read on the main thread by the handler after the
     * task finishes.
     */
    Bitmap bitmap;
    /**
     * Created while the activity is constructed, so it handles messages on the main thread. Code
     * 291 is the one Task.onPostExecute sends. The handler shows the downloaded bitmap, then saves
     * it to the Test directory on external storage. If the download failed, bitmap is null, so the
     * image view is cleared.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                image.setImageBitmap(bitmap);
                SavaImage(bitmap, Environment.getExternalStorageDirectory().getPath() + "/Test");//这里要写入的你sdcard上的路径,如果有跟目录里建立个目录，默认sdcard目录 下是没有Test目录的。
            }
        }
    };
    /**
     * With mTimeConvert = 1000, mTimeCount is 5 * 1000 = 5000 and mInterval is 1000. rn holds the
     * last index drawn by getZi.
     */
    private int mTimeConvert = 1000;
    private int mTimeCount = mTimeConvert * 5;
    private int mInterval = mTimeConvert * 1;
    private boolean isTime = true;
    private int rn;

    /**
     * ButterKnife must bind the views before initView fills them. If the question list is missing
     * or empty, the activity finishes before initView would index it. The completion list must be
     * at least as long as the question list, since both are read at mPosition. initView runs
     * before initEvent because initEvent sizes the answer grid from mAnswerCount, which initList
     * sets. The adapters then wrap mAnswerList and mOptionList themselves, which is why later code
     * only refills those lists in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);

        mIntent = getIntent();
        if (mIntent != null) {
            mQuestionCompletionList = mIntent.getParcelableArrayListExtra("QuestionState");
            mPosition = mIntent.getIntExtra("position", 0);
            mQuestionList = mIntent.getParcelableArrayListExtra("question");
            if (mQuestionList == null || mQuestionList.isEmpty()) {
                finish();
                return;
            }
        }
        initView(true);
        initEvent();
        ziDong();
    }

    /**
     * Starts the background image download. Task stores the result in bitmap and then signals the
     * handler.
     */
    private void ziDong() {
        new Task().execute("http://www.quiz-app.example/QuestionImg/background.jpg");
    }

    /**
     * doInBackground downloads off the main thread. onPostExecute already runs on the main thread,
     * but it passes the result through the handler with code 291.
     */
    class Task extends AsyncTask<String, Integer, Void> {
        //下载网络图片
        @Override
        protected Void doInBackground(String... params) {
            bitmap = GetImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Message msg = new Message();
            msg.what = 291;
            handler.sendMessage(msg);
        }
    }

    /**
     * 将bm数据存到指定url的sdcard目录下。
     */
    public void SavaImage(Bitmap bm, String url) {
        File file = new File(url);
        if (!file.exists())
            file.mkdir();
        try (FileOutputStream fos = new FileOutputStream(url + "/background.png")) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取网络bitmap
     *
     * @param imageurl 网络图片的Url
     * @return 该图片的Bitmap
     */
    public Bitmap GetImageInputStream(String imageurl) {
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false);  //设置不使用缓存

            try (InputStream inputStream = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 初始化视图
     *
     * @param first 是否为第一次初始化
     */
    private void initView(boolean first) {
        mQuestion = mQuestionList.get(mPosition);
        mQuestionCompletion = mQuestionCompletionList.get(mPosition);

        mUserInfo = SPU.getInstance().getUserInfo(this);
        // If nothing is stored for this user, the intent lists are stored and become the cache.
        // Otherwise the stored lists are kept, unless the stored question at mPosition has a
        // different ID; then the intent lists overwrite them. So stored progress is reused only
        // for the same question at the same position.
        if ("".equals(SPU.getInstance().getQuestionListResult(this, mUserInfo.getMelnoDexID()))) {
            SPU.getInstance().setQuestionListResult(this, new Gson().toJson(mQuestionList), mUserInfo.getMelnoDexID());
            mQuestionListCache = mQuestionList;
            mQuestionCache = mQuestion;
            SPU.getInstance().setQuestionCompletionListResult(this, new Gson().toJson(mQuestionCompletionList),
                    mUserInfo.getMelnoDexID());
            Logger.e(SPU.getInstance().getQuestionCompletionListResult(this, mUserInfo.getMelnoDexID()));
            mQuestionCompletionListCache = mQuestionCompletionList;
            mQuestionCompletionCache = mQuestionCompletion;
        } else {
            mQuestionListCache = Question.arrayQuestionFromData(SPU.getInstance()
                    .getQuestionListResult(this, mUserInfo.getMelnoDexID()));
            mQuestionCache = mQuestionListCache.get(mPosition);
            mQuestionCompletionListCache = QuestionCompletion.arrayQuestionCompletionFromData(SPU
                    .getInstance().getQuestionCompletionListResult(this, mUserInfo.getMelnoDexID()));
            mQuestionCompletionCache = mQuestionCompletionListCache.get(mPosition);
            if (!mQuestion.getID().equals(mQuestionCache.getID())) {
                SPU.getInstance().setQuestionListResult(this, new Gson().toJson(mQuestionList), mUserInfo.getMelnoDexID());
                mQuestionListCache = mQuestionList;
                mQuestionCache = mQuestion;
                SPU.getInstance().setQuestionCompletionListResult(this, new Gson().toJson(mQuestionCompletionList),
                        mUserInfo.getMelnoDexID());
                mQuestionCompletionListCache = mQuestionCompletionList;
                mQuestionCompletionCache = mQuestionCompletion;
            }
        }

        mDou = Integer.parseInt(mQuestionCompletion.getTotalDou());
        mDouCache = Integer.parseInt(mQuestionCompletionCache.getTotalDou());
        // Recovers the wrong-attempt count from the stored bean total, assuming a base of 50
        // beans. setDou stores 50 - (int)(50 * 0.3) = 35 after one miss and 50 - 30 = 20 after
        // two, so 35 maps to 1, 20 maps to 2, 0 maps to 3, and any other value maps to 0.
        if (mDouCache == 0.7 * 50) {
            mThisCount = 1;
        } else if (mDouCache == 0.4 * 50) {
            mThisCount = 2;
        } else if (mDouCache == 0) {
            mThisCount = 3;
        } else {
            mThisCount = 0;
        }

        initData();
        if (!first) {
            qustionDia();
        }
    }

    /**
     * Asks before leaving on the last question. Confirm finishes the activity; cancel just closes
     * the dialog; it cannot be dismissed by tapping outside.
     */
    private void qustionDia() {
        String tip = "当前为最后一题，确定退出答题吗？";
        SpannableString ss = new SpannableString(tip);
        ss.setSpan(new StyleSpan(Typeface.BOLD), tip.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), tip.length(), ss.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        new android.app.AlertDialog.Builder(this)
                .setTitle("哆哆提示")
                .setMessage(ss)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.chance, null)
                .setCancelable(false)
                .show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        SpannableString ss = new SpannableString("提示需花费20个豆");
        // Characters 5 to 7 of "提示需花费20个豆" are "20", so only the price is coloured.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_bean)), 5, 7, SpannableString
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tipBeanTv.setTextColor(ContextCompat.getColor(this, R.color.gray_9b9b9b));
        tipBeanTv.setText(ss);

        mUId = SPU.getInstance().getMelnoDexId(this);

        mQuestion = mQuestionList.get(mPosition);
        mQuestionCompletion = mQuestionCompletionList.get(mPosition);

        if ("".equals(SPU.getInstance().getQuestionListResult(this, mUserInfo.getMelnoDexID()))) {
            SPU.getInstance().setQuestionListResult(this, new Gson().toJson(mQuestionList), mUserInfo.getMelnoDexID());
            mQuestionListCache = mQuestionList;
            mQuestionCache = mQuestion;
            SPU.getInstance().setQuestionCompletionListResult(this, new Gson().toJson(mQuestionCompletionList),
                    mUserInfo.getMelnoDexID());
            mQuestionCompletionListCache = mQuestionCompletionList;
            mQuestionCompletionCache = mQuestionCompletion;
        } else {
            mQuestionListCache = Question.arrayQuestionFromData(SPU.getInstance()
                    .getQuestionListResult(this, mUserInfo.getMelnoDexID()));
            mQuestionCache = mQuestionListCache.get(mPosition);
            mQuestionCompletionListCache = QuestionCompletion.arrayQuestionCompletionFromData(SPU
                    .getInstance().getQuestionCompletionListResult(this, mUserInfo.getMelnoDexID()));
            mQuestionCompletionCache = mQuestionCompletionListCache.get(mPosition);
            if (!mQuestion.getID().equals(mQuestionCache.getID())) {
                SPU.getInstance().setQuestionListResult(this, new Gson().toJson(mQuestionList), mUserInfo.getMelnoDexID());
                mQuestionListCache = mQuestionList;
                mQuestionCache = mQuestion;
                SPU.getInstance().setQuestionCompletionListResult(this, new Gson().toJson(mQuestionCompletionList),
                        mUserInfo.getMelnoDexID());
                mQuestionCompletionListCache = mQuestionCompletionList;
                mQuestionCompletionCache = mQuestionCompletion;
            }
        }

        mDou = Integer.parseInt(mQuestionCompletion.getTotalDou());
        mDouCache = Integer.parseInt(mQuestionCompletionCache.getTotalDou());

        // The balance arrives asynchronously; onSucceed writes it into mTvRightBtn.
        requestData(WAIT_GET_USER_MELNODEX_DOU);

        mTvTitle.setText("第" + mNum[(Integer.valueOf(mQuestion.getNo())) - 1] + "题");
        mTvQuestion.setText(mQuestion.getQQuestion());

        // Disk caching is turned off, so the question image is fetched again each time.
        Glide.with(QuestionActivity.this)
                .load("http://www.quiz-app.example/" + mQuestion.getFileUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvImg);

        setDou(mThisCount, mDou);

        mIvMianFei.setVisibility(View.GONE);
        butFeixiang.setVisibility(View.GONE);
        // Mode "2" shows the free-hint image with cycling backgrounds; any other mode shows the
        // friend-help button. Both start hidden, so exactly one is visible.
        if (mQuestion.getMode().equals("2")) {
            mIvMianFei.setVisibility(View.VISIBLE);
            CommonUtils.setBg(mIvMianFei, 13000, 300, mResBtnList);
        } else {
            butFeixiang.setVisibility(View.VISIBLE);
            CommonUtils.setBg2(butFeixiang, 13000, 300, mResBtnList2);
        }
        // initList refills the lists the adapters already hold, so callers only need to notify the
        // adapters.
        initList();

        // An already completed question shows its full answer and the right marker.
        if (mQuestionCompletion.getCompletion().equals("1")) {
            setUI();
        }
    }

    /**
     * c is the wrong-attempt count and d the full bean total. The label shows d for c == 0, d -
     * (int)(d * 0.3) for 1 and d - (int)(d * 0.6) for 2, all truncated. For example, d = 25 with c
     * = 1 gives 25 - 7 = 18. Any other c leaves 0. The result is written into the stored
     * completion entry at mPosition, and the whole list is persisted, which is what initView later
     * reads back.
     */
    private void setDou(int c, int d) {
        int dou = 0;
        if (c == 0) {
            dou = d;
            mTvMelnoDexDou.setText(String.format("%s豆", dou));
        } else if (c == 1) {
            dou = d - (int) (d * 0.3);
            mTvMelnoDexDou.setText(String.format("剩%s豆", dou));
        } else if (c == 2) {
            dou = d - (int) (d * 0.6);
            mTvMelnoDexDou.setText(String.format("剩%s豆", dou));
        } else {
            mTvMelnoDexDou.setText(String.format("%s豆", dou));
        }
        mQuestionCompletionListCache.get(mPosition).setTotalDou("" + (dou));
        SPU.getInstance().setQuestionCompletionListResult(this, new Gson().toJson(mQuestionCompletionListCache),
                mUserInfo.getMelnoDexID());
        Logger.e(new Gson().toJson(mQuestionCompletionListCache));
    }

    /**
     * 初始化列表
     */
    private void initList() {
        mAnswerList.clear();
        mOptionList.clear();
        mRightAnswerList.clear();

        String answer = mQuestion.getAnswer();
        mAnswerCount = answer.length();
        for (int i = 0; i < answer.length(); i++) {
            List<String> al = new ArrayList<>();
            al.add(0, "" + i);
            al.add(1, "" + answer.charAt(i));
            mRightAnswerList.add(al);

            List<String> al1 = new ArrayList<>();
            al1.add(0, "" + i);
            al1.add(1, "");
            mAnswerList.add(al1);
        }
        mRightAnswerNumList.addAll(mRightAnswerList);

        String dictionary = mQuestion.getDictionary();
        for (int i = 0; i < dictionary.length(); i++) {
            List<String> ol = new ArrayList<>();
            ol.add(0, "" + i);
            ol.add(1, "" + dictionary.charAt(i));
            ol.add(2, "0");
            mOptionList.add(ol);
        }
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mIvGoBack.setOnClickListener(this);
        mTvLookAnswer.setOnClickListener(this);
        mTvGuiZe.setOnClickListener(this);
        mIvMianFei.setOnClickListener(this);
        butFeixiang.setOnClickListener(this);
        mIvTiao.setOnClickListener(this);
        mAnswerAdapter = new AnswerAdapter(this, R.layout.item_recycler_view_answer, mAnswerList);
        mAnswerAdapter.setOnItemClickListener(this);
        mAnswerGridLayoutManager = new GridLayoutManager(this, mAnswerCount, GridLayoutManager.VERTICAL, false);
        mRvAnswer.setLayoutManager(mAnswerGridLayoutManager);
        mRvAnswer.setAdapter(mAnswerAdapter);
        mOptionAdapter = new OptionAdapter(this, R.layout.item_recycler_view_option, mOptionList);
        mOptionAdapter.setOnItemClickListener(this);
        mRvOption.setLayoutManager(new GridLayoutManager(this, mOptionCount, GridLayoutManager.VERTICAL, false));
        mRvOption.setAdapter(mOptionAdapter);
    }

    /**
     * 完成后的布局
     */
    private void setUI() {
        mIvHint.setBackgroundResource(0);
        mIvHint.setImageResource(R.drawable.kuailezhuan_melnodex_right);
        mAnswerList.clear();
        for (int i = 0; i < mQuestion.getAnswer().length(); i++) {
            List<String> al = new ArrayList<>();
            al.add(0, "" + i);
            al.add(1, "" + mQuestion.getAnswer().charAt(i));
            mAnswerList.add(al);
        }
    }


    /**
     * Both return 0; onCreate sets the layout itself with setContentView.
     */
    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
        if (isSubmitAnswer || mQuestionCompletion.getCompletion().equals("1")) {
            return;
        }
        mIvHint.setImageResource(0);
        mIvHint.setBackgroundResource(R.drawable.kuailezhuan_melnodex);
        switch (view.getId()) {
            case R.id.item_recycler_view_answer:
                List<String> a = mAnswerAdapter.getDatas().get(position);
                if (!a.get(1).isEmpty()) {
                    AnswerItemClear(a, position);
                    optionSelect(Integer.valueOf(a.get(0)), "0");
                }
                break;
            case R.id.item_recycler_view_option:
                if (isAnimEnd) {
                    // A question with state "1" takes no input; the dialog points the user to the
                    // hint button.
                    if (mQuestion.getState().equals("1")) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("此题已完成，点击提示可查看答案")
                                .show();
                        break;
                    }
                    List<String> o = mOptionAdapter.getDatas().get(position);
                    if (mAnswerNum < mAnswerCount && !o.get(2).equals("1")) {
                        List<String> sel = findOptionById(o.get(0));
                        if (sel != null) {
                            optionSelect(Integer.valueOf(sel.get(0)), "1");
                        }
                        answerAdd(sel);
                    }
                }
                break;
        }
    }

    /**
     * 判断答案是否正确
     */
    private void submitAnswer() {
        isSubmitAnswer = true;
        mIvHint.setBackgroundResource(0);
        if (isRight()) {
            mAnswer = "1";
            mIvHint.setImageResource(R.drawable.kuailezhuan_melnodex_right);
            requestData(WHAT_QUESTION_ANSWER_NEW);
            Tip.show(this, "回答正确");
        } else {
            mAnswer = "0";
            mThisCount++;
            mIvHint.setImageResource(R.drawable.kuailezhuan_melnodex_wrong);
            AnimUtils animUtils = new AnimUtils();
            animUtils.mistakeShake(mRvAnswer);

            initData();
            isSubmitAnswer = false;


        }

        mAnswerNum = 0;
        mAnswerAdapter.notifyDataSetChanged();
        mOptionAdapter.notifyDataSetChanged();
        if (!isRight() && mThisCount >= 3 && mThisCount < 4) {
            Tip.show(this, "回答错误");
            nextQuestion();
        }
    }

    /**
     * @param oPos   option position
     * @param select 0 不选中  1选中
     */
    private void optionSelect(int oPos, String select) {
        mOptionAdapter.getDatas().get(oPos).set(2, select);
        mOptionAdapter.notifyItemChanged(oPos);
        View childAt = mRvOption.getChildAt(oPos);
        startText = childAt.findViewById(R.id.item_name);
    }

    /**
     * 答案文字添加方法
     *
     * @param sl 被点击的Option
     */
    private void answerAdd(List<String> sl) {
        isAnimEnd = false;
        final int ma = findNull(0, mAnswerCount);
        if (ma >= 0) {
            final List<String> a = mAnswerAdapter.getDatas().get(ma);
            if (startText != null) {
                View answerChild = mRvAnswer.getChildAt(ma);
                TextView endText = answerChild.findViewById(R.id.item_name);
                AnimUtils animUtils = new AnimUtils();
                animUtils.flyText(this, activityQuestion, startText, endText);
                animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                    @Override
                    public void onEnd() {
                        a.set(0, sl.get(0));
                        a.set(1, sl.get(1));
                        mAnswerAdapter.notifyItemChanged(ma);
                        mAnswerNum++;
                        isAnimEnd = true;
                        if (mAnswerNum == mAnswerCount) {
                            submitAnswer();
                        }
                    }
                });
            }
        }
    }

    /**
     * 答案文字清除方法
     */
    private void AnswerItemClear(List<String> sl, int aPos) {
        mAnswerNum--;
        sl.set(1, "");
        mAnswerAdapter.notifyItemChanged(aPos);
    }

    /**
     * Resets the filled count and redraws both grids without changing their data.
     */
    private void AnswerItemClear() {
        mAnswerNum = 0;
        mAnswerAdapter.notifyDataSetChanged();
        mOptionAdapter.notifyDataSetChanged();
    }

    /**
     * 通过答案ID找到option
     *
     * @param opt 答案
     */
    @Nullable
    private List<String> findOptionById(String opt) {
        List<List<String>> o = mOptionAdapter.getDatas();
        for (int i = 0; i < o.size(); i++) {
            if (o.get(i).get(0).equals(opt)) {
                return o.get(i);
            }
        }
        return null;
    }

    /**
     * 通过答案Name找到option
     *
     * @param opt 答案
     */
    @Nullable
    private List<String> findOptionByName(String opt) {
        List<List<String>> o = mOptionAdapter.getDatas();
        for (int i = 0; i < o.size(); i++) {
            if (o.get(i).get(1).equals(opt) && !"1".equals(o.get(i).get(2))) {
                return o.get(i);
            }
        }
        return null;
    }

    /**
     * 请求接口
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WAIT_QUESTION_ANSWER:
                AnswerForRequest ar = new AnswerForRequest();
                ar.setUid(mUId);
                ar.setId(mQuestion.getID());
                ar.setAnswer(mAnswer);
                ar.setLogincode(SPU.getInstance().getLogincode(this));
                ar.setNoncestr(AppConfig.getRandom());
                ar.setSign(Md5.GetMD5Code(mUId + mQuestion.getID() + ar.getNoncestr() + "YOUR_SIGN_SECRET"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("QuestionAnswer"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(ar));
                break;
            case WAIT_ANSWER_PROMPT:
                AnswerPromptForRequest apfr = new AnswerPromptForRequest();
                apfr.setUid(mUId);
                apfr.setNoncestr(AppConfig.getRandom());
                apfr.setSign(Md5.GetMD5Code(mUId + apfr.getNoncestr() + "YOUR_SIGN_SECRET"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AnswerPrompt"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(apfr));
                break;
            case WAIT_GET_USER_MELNODEX_DOU:
                // The balance is a plain GET with the user id as the uid query parameter.
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("GetUserMelnodexDou") + "?uid=" + mUId,
                        RequestMethod.GET);
                break;
            case WHAT_QUESTION_ANSWER_NEW:
                QuestionAnswerNewForRequest qan = new QuestionAnswerNewForRequest();
                qan.setUid(mUId);
                qan.setNo(mQuestion.getNo());
                // type carries the current wrong-attempt count (0 to 3) for this question.
                qan.setType("" + mThisCount);
                qan.setLogincode(SPU.getInstance().getLogincode(this));
                qan.setNoncestr(AppConfig.getRandom());
                qan.setSign(Md5.GetMD5Code(qan.getUid() + qan.getNo() + qan.getType() +
                        qan.getNoncestr() + "YOUR_SIGN_SECRET"));
                Logger.e(new Gson().toJson(qan));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("QuestionAnswerNew"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(qan));
                break;
        }
        if (request != null) {
            request(what, request, this, true, true);
        }
    }

    /**
     * 比较答案
     *
     * @return false with true
     */
    public boolean isRight() {
        for (int i = 0; i < mAnswerList.size(); i++) {
            if (!String.valueOf(mQuestion.getAnswer().charAt(i)).equals(mAnswerList.get(i).get(1))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 递归查找空
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public int findNull(int n, int s) {
        if (mAnswerAdapter.getDatas().size() <= n) {
            return -1;
        } else if (mAnswerAdapter.getDatas().get(n).get(1).isEmpty() || n >= s) {
            return n;
        } else {
            return findNull(n + 1, s);
        }
    }

    /***
     * 随机抽出一个答案字
     *
     */
    public List<String> getZi() {
        Random r = new Random();
        rn = r.nextInt(mRightAnswerNumList.size());
        if (mRightAnswerNumList.contains(mRightAnswerList.get(rn))) {
            mRightAnswerNumList.remove(mRightAnswerList.get(rn));
        }
        return mRightAnswerList.get(rn);
    }

    /**
     * Returning true consumes long presses so they do nothing.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.but_feixiang:
                //跳转到好友帮页面，带上所需参数。
                mIntent = new Intent(this, FriendsBangActivity.class);
                mIntent.putExtra("wenti",mQuestion.getQQuestion());
                mIntent.putExtra("url",mQuestion.getFileUrl());
                mIntent.putExtra("ti_id",mQuestion.getID());
                startActivity(mIntent);
                break;
            case R.id.iv_mianfei:
                mIntent = new Intent(this, CommonWebActivity.class);
                mIntent.putExtra("url", mQuestion.getNote());
                mIntent.putExtra("title", "免费提示");
                startActivity(mIntent);
                break;
            case R.id.tv_guize:
                PanelDialogFragment pd = new PanelDialogFragment();
                // The rules text matches setDou (30% off after one miss, 60% after two, nothing
                // after three) and the 20-bean hint price checked below.
                pd.setmTitle("快乐赚规则");
                pd.setmContent("<font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">闯关模式：</font>" +
                        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;按顺序答题，答完每道题即可立即获得该题对应的哆哆豆。" +
                        "<br><br><font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">惩罚机制：</font>" +
                        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答错1次，当前题目得豆数减少30%；" +
                        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答错2次，当前题目得豆数减少60%；" +
                        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;答错3次，当前题目得豆数为0。" +
                        "<br><br><font color=\"" + ContextCompat.getColor(this, R.color.themeColor) + "\">提示功能：</font>" +
                        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;点击提示按钮，会自动随机填入一个正确选项，每次提示扣20哆哆豆。");
                pd.show(getSupportFragmentManager(), "PanelDialogFragment");
                break;
            //跳过当前的问题
            case R.id.iv_tiao:
                nextQuestion();
                break;

            // The balance is read back from the top label, with "豆" stripped, so that label must
            // hold a plain integer. A hint needs at least 20 beans, an unfinished question and no
            // running animation.
            case R.id.tv_look_answer:
                String beanCount = mTvRightBtn.getText().toString();
                if (beanCount.contains("豆")) {
                    beanCount = beanCount.replace("豆", "");
                }
                if (Integer.parseInt(beanCount) >= 20) {
                    if (mQuestionCompletion.getCompletion().equals("1")) {
                        Tip.show(this, "该题已答完，不需要提示");
                        return;
                    }
                    if (beanCount.equals("0")) {
                        Tip.show(this, "当前哆哆都为0");
                        return;
                    }
                    if (isAnimEnd) {
                        SpannableString dou = new SpannableString("答案提示需要花费20个哆哆豆！");
                        // Characters 8 to 10 of "答案提示需要花费20个哆哆豆！" are "20", the highlighted price.
                        dou.setSpan(new ForegroundColorSpan(Color.parseColor("#f7b000")), 8, 10, Spannable
                                .SPAN_INCLUSIVE_EXCLUSIVE);
                        new AlertDialog.Builder(this)
                                .setTitle("哆哆提示")
                                .setMessage(dou)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int ma = findNull(0, mAnswerCount);
                                        if (ma >= 0) {
                                            final List<String> a = mRightAnswerList.get(ma);
                                            List<String> sel = findOptionByName(a.get(1));
                                            if (sel != null) {
                                                optionSelect(Integer.valueOf(sel.get(0)), "1");
                                                answerAdd(sel);
                                                requestData(WAIT_ANSWER_PROMPT);
                                            }
                                            if (mAnswerNum == mAnswerCount) {
                                                submitAnswer();
                                            }
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    }
                } else {
                    Tip.show(this, "哆哆都不足");
                }
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            case WAIT_QUESTION_ANSWER:
                break;
            case WAIT_ANSWER_PROMPT:
                requestData(WAIT_GET_USER_MELNODEX_DOU);
                Tip.show(this, "消耗20个豆");
                break;
            case WAIT_GET_USER_MELNODEX_DOU:
                mTvRightBtn.setText(new Gson().fromJson(data, String.class));
                break;
            case WHAT_QUESTION_ANSWER_NEW:
                if (mAnswer.equals("1")) {
                    String beanCount = mTvMelnoDexDou.getText().toString();
                    if (beanCount.contains("豆")) {
                        beanCount = beanCount.replace("豆", "");
                    }
                    if (beanCount.contains("剩")) {
                        beanCount = beanCount.replace("剩", "");
                    }
                    int addBeanCount = Integer.parseInt(beanCount);
                    AnimUtils animUtils = new AnimUtils();
                    animUtils.LargeOnly(this, activityQuestion, mIvMelnoDexDou);
                    animUtils.beanIncrease(this, activityQuestion, beanIv, mIvMelnoDexDou);
                    animUtils.animText(mTvRightBtn, addBeanCount);
                    animUtils.setOnAnimListener(new AnimUtils.onAnimListener() {
                        @Override
                        public void onEnd() {
                            nextQuestion();
                            isSubmitAnswer = false;
                        }
                    });
                }
                break;
        }
    }

    /**
     * Advances while the current question's No is below 10; this assumes the next list entry
     * exists. It resets the attempt count, rebuilds the view, resizes the answer grid to the new
     * answer length, and restores the neutral hint image. When No is 10 or more, it calls
     * initView(false), which rebuilds the current question and shows the exit dialog.
     */
    private void nextQuestion() {
        AnswerItemClear();
        if (!isFinishing()) {
            if (Integer.valueOf(mQuestion.getNo()) < 10) {
                builder = new AlertDialog.Builder(this);
                mPosition = mPosition + 1;
                mThisCount = 0;
                initView(true);
                mAnswerGridLayoutManager.setSpanCount(mAnswerCount);
                mAnswerAdapter.notifyDataSetChanged();
                mOptionAdapter.notifyDataSetChanged();

                mIvHint.setImageResource(0);
                mIvHint.setBackgroundResource(R.drawable.kuailezhuan_melnodex);
                if (mQuestionCompletion.getCompletion().equals("1")) {
                    setUI();
                }
            } else {
                initView(false);
            }
        }
    }

    AlertDialog.Builder builder;

    @Override
    public void onFailed(int what, String data, String msg) {
        if (what == WHAT_QUESTION_ANSWER_NEW) {
            isSubmitAnswer = false;
        }
        if (msg.contains(getString(R.string.OtherLoginMsg))) {
            OtherLoginUtils mOtherLoginUtils = new OtherLoginUtils(this);
            mOtherLoginUtils.ExitLogin(true, true);
        } else {
            Logger.e(what + ":" + data, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mQuestion != null && mQuestion.getMode().equals("2")) {
            CommonUtils.timer.cancel();
        }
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
