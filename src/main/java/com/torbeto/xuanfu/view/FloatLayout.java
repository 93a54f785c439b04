/*
 * Builds the floating overlay view: it inflates a layout holding a barrage view and a draggable
 * flag view, then starts fetching barrage entries over the network while still in the constructor.
 * Each response is parsed with Gson into entries of "nickname:content" text plus an image URL, and
 * the resulting list is handed to the barrage view on the main thread. The subscription is kept in
 * a field so detaching cancels it and reattaching can restart it if no list has arrived. Callers
 * supply window params and drive the flag view's visibility and number through the public setters.
 */
package com.torbeto.xuanfu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torbeto.R;
import com.torbeto.base.BaseApplication;
import com.torbeto.entity.DanMuBean;
import com.torbeto.xuanfu.FloatActionController;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <pre>
 *     desc   : FloatLayout is a container for the floating controls
 * </pre>
 */
public class FloatLayout extends FrameLayout {
    private final WindowManager mWindowManager;
    private float mTouchStartX;
    private float mTouchStartY;

    private WindowManager.LayoutParams mWmParams;
    private final DraggableFlagView mDraggableFlagView;
    private boolean isclick;
    private long startTime,endTime;
    private Context mContext;
    private int count;
    BarrageView barrageview;
    ArrayList<Barrage> date;
    private Subscription mSubscription;
    /**
     * Delegates to the two-argument constructor, so inflation and the fetch start before mContext
     * is assigned.
     */
    public FloatLayout(Context context) {
        this(context, null);
        mContext = context;
    }
    private void danmu(){
        // The request runs on the io scheduler and results arrive on the Android main thread,
        // which onNext needs because it updates the barrage view; the Subscription is kept for
        // cancellation.
        mSubscription = BaseApplication.getRetrofitUtil().getRetrofit().danmu("0","10","1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonObject>() {


                    @Override
                    public void onCompleted() {


                    }

                    // Failures are ignored, so date stays unset if no earlier response arrived,
                    // which lets onAttachedToWindow retry later.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        DanMuBean danMuBean=new Gson().fromJson(jsonObject, DanMuBean.class);
                        // Each response builds a fresh list instead of appending to an earlier
                        // one.
                        date=new ArrayList<>();
                        Log.i("wgfeg",danMuBean.getData().size()+"");
                        for (int i=0;i<danMuBean.getData().size();i++){
                            String url="";
                            // Any URL containing "http" is used unchanged; otherwise it is treated
                            // as relative, e.g. "img/a.png" gets the server prefix prepended.
                            if (danMuBean.getData().get(i).getImgUrl().contains("http"))
                             url=danMuBean.getData().get(i).getImgUrl();
                            else  url="http://www.server.example/"+danMuBean.getData().get(i).getImgUrl();
                            date.add(
                                    new Barrage(danMuBean.getData().get(i).getNickName()+":"+danMuBean.getData().get(i).getUContent()
                            ,url));
                            Log.i("wgfeg",url);
                            barrageview.setSentenceList(date);
                        }

                    }
                });
    }


    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_littlemonk_layout, this);
        barrageview = (BarrageView) findViewById(R.id.barrageview);
        danmu();


        mDraggableFlagView = (DraggableFlagView) findViewById(R.id.main_dfv);
        mDraggableFlagView.setOnDraggableFlagViewListener(new DraggableFlagView.OnDraggableFlagViewListener() {
            @Override
            public void onFlagDismiss(DraggableFlagView view) {
            }
        });

        // Resets the controller's obtained number to 0 whenever a layout is built.
        FloatActionController.getInstance().setObtainNumber(0);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refetches only when no list has arrived yet and the earlier request has already ended or
        // been cancelled, e.g. the view was detached mid-request and then reattached.
        if (date == null && mSubscription != null && mSubscription.isUnsubscribed()) {
            danmu();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending request so onNext cannot update the barrage view after the layout
        // leaves the window.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means this layout never consumes touches itself.
        return false;
    }


    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    public void setDragFlagViewVisibility(int visibility) {
        mDraggableFlagView.setVisibility(visibility);
    }

    public void setDragFlagViewText(int number) {
        // The number is shown as its decimal string, e.g. 5 becomes "5".
        mDraggableFlagView.setText(number + "");
    }
}
