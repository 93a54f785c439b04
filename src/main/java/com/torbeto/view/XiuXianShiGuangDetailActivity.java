/*
 * Shows one moment with its paged comment list and lets the user post a comment or a reply.
 * onCreate reads the moment id from the intent. initEvent builds a header view for the moment and
 * wraps CommentAdapter in an LRecyclerViewAdapter, and initData fires the detail request and the
 * first comment page. Each request goes through requestData and is answered in onSucceed or
 * onFailed, keyed by the WHAT_ codes: the detail fills the header and records mSId, comment pages
 * are appended to mCommentList, and a posted comment resets paging to page 1 and reloads. mToId
 * decides whether a post is a reply.
 */
package com.torbeto.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.torbeto.R;
import com.torbeto.adapter.CommentAdapter;
import com.torbeto.base.BaseActivity;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.AddCommentForRequest;
import com.torbeto.entity.Comment;
import com.torbeto.entity.Moment;
import com.torbeto.net.OnHiHttpListener;
import com.torbeto.util.DateUtils;
import com.torbeto.util.Md5;
import com.torbeto.util.SPU;
import com.torbeto.widget.Tip;
import com.torbeto.widget.personal.PRefreshHeader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class XiuXianShiGuangDetailActivity extends BaseActivity implements CommentAdapter.OnItemControlClickListener,
        OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnHiHttpListener,
        MultiItemTypeAdapter.OnItemClickListener, TextWatcher {

    private CommentAdapter mCommentAdapter;
    private View mHeaderView;
    private InputMethodManager mImm;
    @BindView(R.id.go_back)
    RelativeLayout mRlGoBack;
    @BindView(R.id.detail_comment_list)
    LRecyclerView mRvDetailCommentList;
    /**
     * Comment rows for the list. Pages are appended in onSucceed, and the list is cleared before
     * any reload from page 1.
     */
    List<Comment> mCommentList = new ArrayList<>();
    /**
     * mPageSize (10) is both the pagesize query value and the count handed to refreshComplete.
     */
    private int mPageSize = 10;
    /**
     * Starts at 1. onLoadMore increments it, and onRefresh and a successful post reset it to 1.
     */
    private int mPageIndex = 1;
    private static final int WHAT_GET_LEISURE_DETAIL = 1;
    private static final int WHAT_GET_COMMENT = 2;
    private static final int WHAT_Add_Comment = 3;
    @BindView(R.id.detail_edit)
    EditText mDetailEdit;
    @BindView(R.id.detail_submit)
    TextView mDetailSubmit;
    //    InitEvent中赋值
    TextView mTvDetailName;
    TextView mTvDetailTime;
    TextView mTvDetailContent;

    ImageView mIvDetailImg;
    TextView mTvDetailZanNum;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Set by onRefresh and cleared only in onFailed for a comment page, where it decides whether
     * the refresh spinner must be ended.
     */
    private boolean isRefresh = false;
    private Intent mIntent;
    /**
     * Server id of the moment, taken from the detail response in setUI. It is null until that
     * response arrives, and the add-comment body and sign both use it.
     */
    private String mSId;
    private String mMomentId;
    /**
     * Id of the comment being replied to. 0 goes with the general "我来说两句..." hint, and
     * OnItemControlClick sets it to a comment's id with a "回复 name" hint. The value is sent as
     * toid and is part of the sign.
     */
    private int mToId = 0;
    /**
     * Last argument to request(); only the add-comment case sets it true.
     */
    private boolean mDialog = false;
    ImageView detailCommentIv;
    ImageView mIvDetailHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_xian_shi_guang_detail);
        ButterKnife.bind(this);
        mIntent = getIntent();
        if (mIntent != null) {
            mMomentId = mIntent.getStringExtra(XiuXianShiGuangActivity.KEY_MOMENTID);
        }
        initEvent();
        initData();
    }

    private void initEvent() {
        mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//       列表头
        mHeaderView = getLayoutInflater().inflate(R.layout.header_xiu_xian_shi_guang_detail, null);
        // Header views are looked up by id inside the inflated header, because ButterKnife.bind
        // only fills the four annotated fields from the activity layout.
        mIvDetailHead = (ImageView) ButterKnife.findById(mHeaderView, R.id.detail_head);
        mTvDetailName = (TextView) ButterKnife.findById(mHeaderView, R.id.detail_name);
        mTvDetailTime = (TextView) ButterKnife.findById(mHeaderView, R.id.detail_time);
        mTvDetailContent = (TextView) ButterKnife.findById(mHeaderView, R.id.detail_content);
        mIvDetailImg = (ImageView) ButterKnife.findById(mHeaderView, R.id.detail_img);

        mTvDetailZanNum = (TextView) ButterKnife.findById(mHeaderView, R.id.detail_zan_num);

        detailCommentIv = (ImageView) ButterKnife.findById(mHeaderView, R.id.detail_comment_iv);

        mCommentAdapter = new CommentAdapter(this, R.layout.item_recycler_view_moment_detail_item_coment, mCommentList);
        mCommentAdapter.setOnItemClickListener(this);
        mCommentAdapter.setOnItemControlClickListener(this);

        // LRecyclerViewAdapter adds the header, pull-to-refresh and load-more footer around
        // CommentAdapter. This shifts list positions away from comment indexes (see
        // OnItemControlClick).
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mCommentAdapter);
        mLRecyclerViewAdapter.addHeaderView(mHeaderView);
        mRvDetailCommentList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) mRvDetailCommentList.getItemAnimator()).setSupportsChangeAnimations(false);
        mRvDetailCommentList.setRefreshHeader(new PRefreshHeader(this));
        mRvDetailCommentList.setAdapter(mLRecyclerViewAdapter);
        mRvDetailCommentList.setOnRefreshListener(this);
        mRvDetailCommentList.setOnLoadMoreListener(this);
        mRvDetailCommentList.setFooterViewColor(R.color.gray_9b9b9b, R.color.gray_9b9b9b, R.color.white);
        mDetailEdit.addTextChangedListener(this);

        mRlGoBack.setOnClickListener(this);
        mDetailSubmit.setOnClickListener(this);
        mIvDetailImg.setOnClickListener(this);
        detailCommentIv.setOnClickListener(this);
        mTvDetailContent.setOnClickListener(this);
    }

    /**
     * The detail and the first comment page are requested back to back. Their responses are
     * handled independently, whichever arrives first.
     */
    private void initData() {
        requestData(WHAT_GET_LEISURE_DETAIL);
        loadData();
    }

    private void loadData() {
        requestData(WHAT_GET_COMMENT);
    }

    /**
     * Builds the request for a WHAT_ code and sends it through request() with this activity as
     * listener. An unknown code leaves request null, so nothing is sent.
     */
    private void requestData(int what) {
        Request<String> request = null;
        switch (what) {
            case WHAT_GET_LEISURE_DETAIL:
                mDialog = false;
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getLeisureDetail") + "?id=" + mMomentId, RequestMethod.GET);
                break;
            case WHAT_GET_COMMENT:
                mDialog = false;
                // Example: with mPageIndex 3 the query ends "type=1&id=<moment
                // id>&pagesize=10&pageindex=3".
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("getComment") + "?type=" + "1" + "&id=" + mMomentId + "&pagesize=" + mPageSize + "&pageindex=" + mPageIndex, RequestMethod.GET);
                break;
            case WHAT_Add_Comment:
                mDialog = true;
                AddCommentForRequest ac = new AddCommentForRequest();
                ac.setUid(SPU.getInstance().getMelnoDexId(this));
                ac.setNickname(SPU.getInstance().getNickName(this));
                Logger.e(SPU.getInstance().getHeadImg(this));
                ac.setContent(mDetailEdit.getText().toString());
                ac.setType("1");
                ac.setSid(mSId);
                ac.setToid(mToId + "");
                ac.setNoncestr(AppConfig.getRandom());
                // The sign is the MD5 of uid, mSId, mToId, the nonce and a constant suffix,
                // concatenated in that order. A top-level comment contributes "0" for mToId. The
                // same nonce is also sent in the body.
                ac.setSign(Md5.GetMD5Code(SPU.getInstance().getMelnoDexId(this) + mSId + mToId + ac.getNoncestr() + "SIGN_SECRET_PLACEHOLDER"));
                request = NoHttp.createStringRequest(AppConfig.getRequsetUrl("AddComment"), RequestMethod.POST);
                request.setDefineRequestBodyForJson(new Gson().toJson(ac));
                break;
        }
        if (request != null) {
            request(what, request, this, true, mDialog);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_submit:
                // Posting needs a stored user id: null or empty opens the login prompt. Otherwise
                // an empty edit box sends nothing.
                String uid = SPU.getInstance().getMelnoDexId(this);
                if (uid == null || uid.equals("")) {
                    goLogin();
                } else {
                    if (!TextUtils.isEmpty(mDetailEdit.getText())) {
                        requestData(WHAT_Add_Comment);
                    }
                }
                break;
            case R.id.go_back:
                finish();
                break;
            // Tapping the moment's text, image or comment icon leaves reply mode, so the next post
            // is a top-level comment with toid 0.
            case R.id.detail_content:
            case R.id.detail_img:
            case R.id.detail_comment_iv:
                mToId = 0;
                mDetailEdit.setHint("我来说两句...");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSucceed(int what, String data, String msg) {
        Logger.e(data);
        Logger.json(data);
        switch (what) {
            case WHAT_GET_LEISURE_DETAIL:
                // mSId is set here, so a post made before this response arrives carries a null
                // sid.
                setUI(Moment.objectFromData(data));
                break;
            case WHAT_GET_COMMENT:
                // The new page is appended, not swapped in; every path that reloads from page 1
                // clears the list first.
                mCommentList.addAll(Comment.arrayCommentFromData(data));
                mRvDetailCommentList.refreshComplete(mPageSize);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                setHotVisible();
                break;
            case WHAT_Add_Comment:
                // After a successful post the list is reloaded from page 1 so the new comment
                // shows; clearing first keeps old rows from appearing twice. setText("") also
                // fires afterTextChanged, which hides the submit button as well.
                mPageIndex = 1;
                mCommentList.clear();
                mDialog = false;
                requestData(WHAT_GET_COMMENT);
                mImm.hideSoftInputFromWindow(mDetailEdit.getWindowToken(), 0);
                mDetailEdit.clearFocus();
                mDetailEdit.setText("");
                mDetailSubmit.setVisibility(View.GONE);
                Tip.show(this, "评论成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, String data, String msg) {
        Logger.e(data);
        switch (what) {
            // A failed comment page stops further load-more and ends the pull-to-refresh spinner
            // if the load came from onRefresh. Failures for the detail or a post are only logged.
            case WHAT_GET_COMMENT:
                setHotVisible();
                mRvDetailCommentList.setNoMore(true);
                if (isRefresh) {
                    mRvDetailCommentList.refreshComplete(mPageSize);
                    isRefresh = false;
                }
                break;
        }
    }

    /**
     * Hides the header label textView3 while there are no comments and shows it otherwise.
     */
    private void setHotVisible() {
        TextView hotComment = (TextView) mHeaderView.findViewById(R.id.textView3);
        if (mCommentList.size() <= 0) {
            hotComment.setVisibility(View.GONE);
        } else {
            hotComment.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    
    
    /**
     * Fills the header from a Moment: circle-cropped avatar with a placeholder while loading and
     * on error, author, time converted through DateUtils, text, optional image and thumbs-up
     * count. Glide skips its disk cache for both images.
     */
    public void setUI(Moment m) {
        mSId = m.getID();

        Glide.with(this).load("http://www.app-host.example/" + m.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .error(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(mIvDetailHead);
        mTvDetailName.setText(m.getAuthor());
        mTvDetailTime.setText(DateUtils.converTime(DateUtils.formatDate(m.getAddTime())));
        mTvDetailContent.setText(m.getLContent());
        // An empty image path hides the image view, so no blank space is left under the text.
        if (m.getImg().equals("") || m.getImg().length() <= 0) {
            mIvDetailImg.setVisibility(View.GONE);
        } else {
            mIvDetailImg.setVisibility(View.VISIBLE);
            Glide.with(this).load("http://www.app-host.example/" + m.getImg()).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvDetailImg);
        }
        mTvDetailZanNum.setText(m.getThumbsUp());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes the long press, so nothing else handles it.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit shows only when the trimmed text is non-empty, so whitespace-only input cannot be
        // posted from the button.
        if (mDetailEdit.getText().toString().trim().equals("")) {
            mDetailSubmit.setVisibility(View.GONE);
        } else {
            mDetailSubmit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space hides the keyboard on finger down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reloads both the moment and page 1. The list is cleared and the index reset before loadData,
     * so the new page is not appended to old rows.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        requestData(WHAT_GET_LEISURE_DETAIL);
        mCommentList.clear();
        mPageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; its rows are appended in onSucceed.
        mPageIndex++;
        loadData();
    }

    @Override
    public void OnItemControlClick(View view, int position) {
        // The position arrives offset by two from the comment index, so position 2 maps to the
        // first comment. Integer.valueOf throws NumberFormatException if the id is not numeric.
        Comment c = mCommentAdapter.getDatas().get(position - 2);
        mToId = Integer.valueOf(c.getID());
        mDetailEdit.setHint("回复 " + c.getNickName() + " ");
    }

    /**
     * Prompts for login. Confirm opens LoginAndRegisterActivity on its password-login page, and
     * cancel just closes the dialog.
     */
    private void goLogin() {
        new AlertDialog.Builder(this).
                setTitle(getString(R.string.login_or_register)).
                setMessage(R.string.unlogin_exchange_tip).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(XiuXianShiGuangDetailActivity.this, LoginAndRegisterActivity.class);
                intent.putExtra("page", LoginAndRegisterActivity.LOGIN_FOR_Password);
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Umeng session calls are paired with onPause below.
     */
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
