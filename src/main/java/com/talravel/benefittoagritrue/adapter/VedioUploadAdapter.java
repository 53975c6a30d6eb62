/*
 * Adapter for a RecyclerView of farmer video records: each row shows a thumbnail, a name and an
 * explanation for one FarmerVideoInfBean. Thumbnails are fetched on a shared thread pool and
 * handed back to the UI thread. A long press opens one reused popup whose delete action posts a
 * delete request through OkGo, then removes the row from the list on success. A plain click opens
 * SCVideoPlayActivity with the video URL.
 */
package com.talravel.benefittoagritrue.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.talravel.benefittoagritrue.utils.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.SCVideoPlayActivity;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.ScreenUtil;
import com.lzy.okgo.OkGo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The list passed in is held, not copied, so a deletion here also removes the item from the
 * caller's list.
 */
public class VedioUploadAdapter extends RecyclerView.Adapter<VedioUploadAdapter.VedioListHolder> {


    private List<FarmerVideoInfBean> videos;
    private Context mContext;
    /**
     * The popup and its delete label are created on the first long press and shared by every row
     * afterwards.
     */
    private PopupWindow popupWindow;
    private TextView tvDelte;
    /**
     * Static, so all instances share one pool, and each constructor call replaces it with a new
     * five-thread pool.
     */
    private static ExecutorService mFixedThreadExecutor =null;


    public VedioUploadAdapter(Context context, List<FarmerVideoInfBean> videos) {
        this.videos = videos;
        this.mContext = context;
         mFixedThreadExecutor = Executors.newFixedThreadPool(5);
    }


    @Override
    public VedioListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View view = View.inflate(mContext, R.layout.listview_vediouoload, null);
        return new VedioUploadAdapter.VedioListHolder(view);
    }

    @Override
    public void onBindViewHolder(VedioListHolder holder, int position) {
        // The bound position is captured by the holder's listeners, so those listeners use the
        // index from the last binding.
        holder.initView(videos.get(position) , position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    //删除农户上传的视频信息
    private void deleteFarmerVideoInf(int farmerId, int id, int positon) {
        // The dialog is handed to BaseRequestListener together with the response class for
        // parsing.
        ProgressDialog dialog = DialogUtils.creat(mContext, "删除中，请稍后...");
        // The request is tagged with this adapter, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse>post(RequestInterface.deleteFarmerVideoInf(mContext, farmerId, id))
                .tag(this).execute(new BaseRequestListener<BaseResponse>(mContext, BaseResponse.class, dialog) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                // Removes by the index captured at bind time, then refreshes every row so later
                // rows rebind with their new positions.
                videos.remove(positon);
                notifyDataSetChanged();
            }
        });
    }


    public class VedioListHolder extends RecyclerView.ViewHolder{


        public ImageView imgv_VedioURL;
        public TextView tv_VedioSetFileName;
        public TextView tv_VedioFileInstru;


        public VedioListHolder(final View itemView) {
            super(itemView);
            imgv_VedioURL = (ImageView) itemView.findViewById(R.id.imgv_VedioURL);
            tv_VedioSetFileName = (TextView) itemView.findViewById(R.id.tv_VedioSetFileName);
            tv_VedioFileInstru = (TextView) itemView.findViewById(R.id.tv_VedioFileInstru);

        }

        /**
         * Sets the thumbnail, text and listeners for one item; it runs again each time a recycled
         * row is bound.
         */
        public void initView(final FarmerVideoInfBean dataBean , final int positon) {

            // The image view's context must be an Activity, or this cast throws.
            final Activity activity = (Activity)imgv_VedioURL.getContext();
            // The view is tagged with its video, so a job from an earlier binding of this recycled
            // row does not set its frame.
            imgv_VedioURL.setTag(dataBean.url);
            // 在线程池中取视频首帧作为缩略图
            mFixedThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The retriever is built inside the task, so each thumbnail fetch gets its
                    // own.
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        // An empty header map is passed with the URL as the data source.
                        media.setDataSource(dataBean.url, new HashMap<String, String>());
                        final Bitmap bitmap = media.getFrameAtTime();
                        // The view may only be touched on the UI thread, so the bitmap is handed
                        // back there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (dataBean.url.equals(imgv_VedioURL.getTag())) {
                                    imgv_VedioURL.setImageBitmap(bitmap);
                                }
                            }
                        });
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        media.release();
                    }
                }
            });

            tv_VedioSetFileName.setText(dataBean.proName);
            tv_VedioFileInstru.setText(dataBean.videoExplain);



            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Built only once, so every later long press reuses the same popup and delete
                    // label.
                    if (popupWindow == null) {
                        LayoutInflater inflater = (LayoutInflater) BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popView = inflater.inflate(R.layout.item_deleteattach, null);
                        tvDelte = (TextView) popView.findViewById(R.id.tv_deleteAttach);

                        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        popupWindow.setAnimationStyle(R.style.PopAnimStyle);
                        // 设置允许在外点击消失
                        popupWindow.setOutsideTouchable(true);
                        // 设置背景
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    }
                    // 每次长按都绑定当前条目的位置
                    tvDelte.setOnClickListener(new View.OnClickListener() {
                        // The listener is replaced on each long press, so the delete action
                        // targets the row most recently long-pressed.
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // Reads the farmer id and record id from the list at the captured
                            // index before the request is sent.
                            deleteFarmerVideoInf(videos.get(positon).farmerId, videos.get(positon).id, positon);
                        }
                    });


                    // 设置好参数之后再show
                    int width = v.getMeasuredWidth();
                    // Of the measured size, only the height is used in the placement below.
                    int height = v.getMeasuredHeight();
                    // Dismissed first so that calling show again on an already showing popup is
                    // avoided.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Filled with the row's x and y in screen pixels.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    // Placed at half the row's screen x, for example x=40 gives 20, and at the
                    // row's y minus its height passed through ScreenUtil.px2dip.
                    popupWindow.showAtLocation(v, Gravity.TOP, location[0] / 2, location[1] - ScreenUtil.px2dip(mContext, height));
                    return true;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the player from the adapter's context with the URL in the "videoUrl"
                    // extra.
                    Intent intent = new Intent(mContext , SCVideoPlayActivity.class);
                     intent.putExtra("videoUrl", dataBean.url);
                    mContext.startActivity(intent);
                }
            });
        }


    }
}
