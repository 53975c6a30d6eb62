/*
 * Adapter for a RecyclerView of village videos: each row shows a thumbnail, name and explanation
 * from a VillageVideoMesgInfo. Each binding starts a new thread that reads a frame from the video
 * URL and posts it to the UI thread. Clicking a row opens SCVideoPlayActivity with that URL.
 */
package com.talravel.benefittoagritrue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import com.talravel.benefittoagritrue.utils.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.VillageVideoMesgInfo;
import com.talravel.benefittoagritrue.ui.SCVideoPlayActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Rows use the same layout and view ids as VedioUploadAdapter.
 */
public class VillageVedioAdapter extends RecyclerView.Adapter<VillageVedioAdapter.VedioListHolder> {

    private List<VillageVideoMesgInfo> videos;
    private Context   mContext;
    private PopupWindow popupWindow;
    private TextView  tvDelte;


    /**
     * The list is held by reference, so the caller's later changes show after a notify call.
     */
    public VillageVedioAdapter(Context context, List<VillageVideoMesgInfo> videos) {
        this.videos = videos;
        this.mContext=context;
    }

    @Override
    public VedioListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.listview_vediouoload,null);
        return new VillageVedioAdapter.VedioListHolder(view);
    }

    @Override
    public void onBindViewHolder(VedioListHolder holder, int position) {

        // The holder does all the binding work for the item at this position.
        holder.initView(videos.get(position) , position);
    }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    public class VedioListHolder extends RecyclerView.ViewHolder{


        public ImageView    imgv_VedioURL;
        public TextView     tv_VedioSetFileName;
        public TextView     tv_VedioFileInstru;


        public VedioListHolder(View itemView) {
            super(itemView);
            imgv_VedioURL=(ImageView) itemView.findViewById(R.id.imgv_VedioURL);
            tv_VedioSetFileName=(TextView)itemView.findViewById(R.id.tv_VedioSetFileName);
            tv_VedioFileInstru=(TextView)itemView.findViewById(R.id.tv_VedioFileInstru);

        }

        public void initView(final VillageVideoMesgInfo dataBean , final int positon) {

            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                // The image view's context must be an Activity, or this cast throws.
                final Activity activity = (Activity) imgv_VedioURL.getContext();
                // The view is tagged with its video, so a thread from an earlier binding of this
                // recycled row does not set its frame.
                imgv_VedioURL.setTag(dataBean.getUrl());
                // 在子线程中取视频首帧作为缩略图
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each thread creates and releases its own retriever, separate from the
                        // one in the outer scope.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            // An empty header map is passed with the URL as the data source.
                            media.setDataSource(dataBean.getUrl(), new HashMap<String, String>());
                            final Bitmap bitmap = media.getFrameAtTime();
                            // The bitmap is set on the UI thread because views may only be changed
                            // there.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dataBean.getUrl().equals(imgv_VedioURL.getTag())) {
                                        imgv_VedioURL.setImageBitmap(bitmap);
                                    }
                                }
                            });
                            media.release();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } finally {
                            media.release();
                        }
                    }
                }).start();

                media.release();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                media.release();
            }
            // The text fields are set at once, before the thread has finished.
            tv_VedioSetFileName.setText(dataBean.getVideoName());
            tv_VedioFileInstru.setText(dataBean.getVideoExplain());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Carries the URL in the "videoUrl" extra that the player activity receives.
                    Intent intent = new Intent(mContext , SCVideoPlayActivity.class);
                    intent.putExtra("videoUrl", dataBean.getUrl());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
