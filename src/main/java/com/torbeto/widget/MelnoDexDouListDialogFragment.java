/*
 * Keeps a single total in the sum text view, where grid taps, typed counts and initial data all
 * end up as count times 500. Callers set the list and the listener before the view is created.
 * onCreateView then binds the views, runs initEvent to build the three-column adapter and attach
 * listeners, and runs initData to seed the count field from the first item. Submit parses the sum
 * view back to an int, wraps it in a new MelnoDexDou for the listener and dismisses.
 */
package com.torbeto.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbeto.R;
import com.torbeto.adapter.MelnoDexDouAdapter;
import com.torbeto.entity.MelnoDexDou;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of MelnoDexDou options. Picking one or typing a count fills the total. Submit reports that
 * total as a new MelnoDexDou.
 */
public class MelnoDexDouListDialogFragment extends DialogFragment implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener, TextWatcher {
    private static final String TAG = MelnoDexDouListDialogFragment.class.getSimpleName();
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.rv_melnodex_dou)
    RecyclerView mRvMelnoDexDou;
    @BindView(R.id.et_melnodex_dou_num)
    EditText mEtMelnoDexDou;
    @BindView(R.id.tv_submit_btn)
    TextView mTvSubmitBtn;
    @BindView(R.id.tv_melnodex_dou_sum)
    TextView mRvMelnoDexDouSum;
    /**
     * Null until setOnCompleteListener runs; submit still dismisses the dialog when it is null.
     */
    public OnCompleteListener mCompleteListener;

    /**
     * Set through setmMelnoDexDouList before the view is created. The adapter takes this list in
     * initEvent, and initData reads its first element, so it must hold at least one item.
     */
    private List<MelnoDexDou> mMelnoDexDouList = new ArrayList<>();
    /**
     * Created in initEvent, so it is null until onCreateView has run, and initData and onItemClick
     * rely on it.
     */
    private MelnoDexDouAdapter mMelnoDexDouAdapter = null;
    /**
     * Column count of the grid layout manager.
     */
    private int mNavCount = 3;


    public void setmMelnoDexDouList(List<MelnoDexDou> mMelnoDexDouList) {
        this.mMelnoDexDouList = mMelnoDexDouList;
    }

    public interface OnCompleteListener {
        void OnComplete(MelnoDexDou melnoDexDou);
    }

    public void setOnCompleteListener(OnCompleteListener cancelDialogFragment) {
        mCompleteListener = cancelDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches do not dismiss the dialog; only the close and submit
        // buttons do.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_melnodex_duo_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        // initEvent must run before initData. initData calls notifyDataSetChanged on the adapter
        // built here, and because the text watcher is already attached, initData's setText also
        // fills in the total.
        initEvent();
        initData();
        return view;
    }

    private void initData() {
        // Integer division: a first item with num 1200 puts 1200 / 500 = 2 in the field, and the
        // watcher then shows a total of 1000.
        mEtMelnoDexDou.setText(String.valueOf(mMelnoDexDouList.get(0).getNum() / 500));
        mMelnoDexDouAdapter.notifyDataSetChanged();
    }


    private void initView() {

    }

    private void initEvent() {
        mIvClose.setOnClickListener(this);
        mTvSubmitBtn.setOnClickListener(this);
        // The adapter is built from whatever list the field holds now, so a list passed to
        // setmMelnoDexDouList after this point does not reach the grid.
        mMelnoDexDouAdapter = new MelnoDexDouAdapter(getContext(), R.layout.item_recycler_view_melnodex_dou, mMelnoDexDouList);
        mMelnoDexDouAdapter.setOnItemClickListener(this);
        mRvMelnoDexDou.setLayoutManager(new GridLayoutManager(getContext(), mNavCount, GridLayoutManager.VERTICAL, false));
        mRvMelnoDexDou.setAdapter(mMelnoDexDouAdapter);
        // Attached last, after the adapter is ready; from here on, every change to the field
        // rewrites the total.
        mEtMelnoDexDou.addTextChangedListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://关闭弹框
                // Closes without calling the listener.
                getDialog().dismiss();
                break;
            case R.id.tv_submit_btn://提交选中项
                MelnoDexDou d = new MelnoDexDou();
                // Reads the total from the sum view rather than from the edit field, so a field
                // emptied after typing submits the last nonempty count times 500.
                int sum = Integer.valueOf(mRvMelnoDexDouSum.getText().toString());
                // The result carries dId -1, and dou and num both hold the total, for example
                // "1500" and 1500.
                d.setDId(-1);
                d.setDou(sum + "");
                d.setNum(sum);
                if (mCompleteListener != null) {
                    mCompleteListener.OnComplete(d);
                }
                // The listener runs before the dialog is dismissed.
                getDialog().dismiss();
                break;

            default:
                break;
        }

    }

    private String int2String(int i) {
        int ii = i / 10000;
        if (ii > 0) {
            return i + "万";
        } else {
            return i + "";
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        List<MelnoDexDou> dl = mMelnoDexDouAdapter.getDatas();
        // Clears every item's select flag first, so after the redraw only the tapped item appears
        // selected.
        for (int i = 0; i < dl.size(); i++)
            dl.get(i).setSelect(false);
        MelnoDexDou d = dl.get(position);
        d.setSelect(true);
        mMelnoDexDouAdapter.notifyDataSetChanged();
        // For num 1750 the field gets 1750 / 500 = 3 and the total becomes 1500; setText also
        // fires afterTextChanged, which computes the same total.
        mEtMelnoDexDou.setText(String.valueOf(d.getNum() / 500));
        mRvMelnoDexDouSum.setText(String.valueOf(Integer.valueOf(mEtMelnoDexDou.getText().toString()) * 500));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning true consumes long presses, so they have no further effect.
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
        // Empty text leaves the previous total unchanged. The field takes digits only, at most six
        // (layout), so the count times 500 fits an int.
        if (!s.toString().equals("")) {
            // Typing 4, for example, shows a total of 2000.
            mRvMelnoDexDouSum.setText(String.valueOf(Integer.valueOf(mEtMelnoDexDou.getText().toString()) * 500));
        }
    }
}
