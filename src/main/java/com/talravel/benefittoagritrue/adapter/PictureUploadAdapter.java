/*
 * Lists a farmer's uploaded pictures in a RecyclerView and handles viewing and deleting them. Each
 * item's url is a comma-separated list. The first entry becomes the row thumbnail, and all entries
 * become pages of a full-screen image viewer opened by tapping the thumbnail. A long press shows a
 * small delete popup that all rows share, and it records the pressed position in
 * longClickPosition. The popup's delete action posts a request through OkGo and, on success,
 * removes that item from pictures and redraws the list. The pictures list passed in is kept by
 * reference and changed in place.
 */
package com.talravel.benefittoagritrue.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseApplication;
import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.farmer.FarmerVideoInfBean;
import com.talravel.benefittoagritrue.server.BaseRequestListener;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.utils.DialogUtils;
import com.talravel.benefittoagritrue.utils.ScreenUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class PictureUploadAdapter extends RecyclerView.Adapter<PictureUploadAdapter.PictureListHolder> {
    private List<FarmerVideoInfBean> pictures;
    private Context mContext;
    /**
     * Delete popup, built on the first long press and reused for every later one.
     */
    private PopupWindow popupWindow;
    private ProgressBar progress_bar;//图片加载进度条
    /**
     * Written before the popup shows, so the single shared delete listener knows which item to
     * remove.
     */
    private int longClickPosition;//长按的位置

    /**
     * Fields of the current full-screen viewer; getPopupShowImg reassigns them each time it builds
     * a new one.
     */
    private ViewPager detail_show_image = null; //放大镜的viewpager
    private ImageButton detail_showback_image = null; //大图的返回
    private PopupWindow showpopupWindow = null;

    private ImageButton showback_anchor = null;
    private TextView tv_imgNum = null;//大图轮数多少
    private TextView tvDelte;
    /**
     * Pages of the current viewer, cleared and refilled on each opening.
     */
    List<View> viewList = new ArrayList<>();

    public PictureUploadAdapter( Context context,List<FarmerVideoInfBean> pictures) {
        this.pictures = pictures;
        this.mContext = context;
    }

    @Override
    public PictureListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are not applied.
        View view = View.inflate(mContext, R.layout.listview_pictureuoload, null);
        return new PictureListHolder(view);
    }

    @Override
    public void onBindViewHolder(PictureListHolder holder, int position) {
        // The position is passed along so the long-press listener can record it.
        holder.initView(pictures.get(position), position);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public class PictureListHolder extends RecyclerView.ViewHolder {

        public TextView  tv_PicFileName;//图片名称
        public TextView  tv_PicFileInstruction;//图片说明
        public ImageView  imgv_PicUrl;//图片
        public Button bt_UploadPicture;

        public PictureListHolder(View itemView) {
            super(itemView);
            imgv_PicUrl = (ImageView) itemView.findViewById(R.id.imgv_PicUrl);
            tv_PicFileName = (TextView) itemView.findViewById(R.id.tv_PicFileName);
            tv_PicFileInstruction = (TextView) itemView.findViewById(R.id.tv_PicFileInstruction);
            bt_UploadPicture = (Button) itemView.findViewById(R.id.bt_UploadPicture);

        }

        /**
         * A null url shows no thumbnail, and tapping it opens an empty viewer; the texts and
         * listeners are still set for this row.
         */
        public void initView( final FarmerVideoInfBean dataBean, final int positon) {
            try {
                // Splits on commas; for example, "a.jpg,b.jpg" gives two entries. The thumbnail
                // uses the first entry and the viewer gets the whole array.
                final String[] result  = dataBean.url == null ? null : dataBean.url.split(",");
                if(result !=null && result.length>0) {
                    Glide.with(mContext).load(result[0]).into(imgv_PicUrl);
                } else {
                    // Holders are recycled, so without this clear a reused row would keep the
                    // previous item's image.
                    Glide.with(mContext).clear(imgv_PicUrl);
                }
                tv_PicFileName.setText( dataBean.proName);
                tv_PicFileInstruction.setText( dataBean.pictureExplain);
                // Listeners are set again on each bind, so they capture this item's position and
                // urls.
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickPosition = positon;
                        // Only the first long press builds the popup; later presses reuse it and
                        // only update longClickPosition.
                        if (popupWindow == null) {
                            // 初始化popwindow
                            LayoutInflater inflater = (LayoutInflater) BaseApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View popView = inflater.inflate(R.layout.item_deleteattach, null);
                            tvDelte = (TextView) popView.findViewById(R.id.tv_deleteAttach);
                            tvDelte.setOnClickListener(new View.OnClickListener() {// 删除图片
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    // The item is read through longClickPosition at click time, so
                                    // this acts on the row of the most recent long press.
                                    deleteFarmerPictureInf(pictures.get(longClickPosition).farmerId,pictures.get(longClickPosition).id,longClickPosition);//删除图片信息
                                }
                            });
                            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            popupWindow.setAnimationStyle(R.style.PopAnimStyle);
                            popupWindow.setOutsideTouchable(true);
                            // A background drawable is set together with outside-touchable, so a
                            // touch outside the popup dismisses it.
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        }
                        // The row's measured height in pixels is converted with ScreenUtil.px2dip
                        // and subtracted from the row's top, which places the popup higher than
                        // the row.
                        int popupHeight = v.getMeasuredHeight();
                        // A popup still open from another row is dismissed before it is shown
                        // again at the new spot.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        int[] location = new int[2];
                        // For example, a row whose top-left is at screen (200, 800) puts the popup
                        // at x 100 and at y 800 minus the converted height.
                        v.getLocationOnScreen(location);
                        // 在点击处弹出
                        popupWindow.showAtLocation(v, Gravity.TOP, location[0] / 2,
                                location[1] - ScreenUtil.px2dip(mContext, popupHeight));
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    }
                });

                imgv_PicUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPopupShowImg(result, 0);
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    //删除图片信息的接口
    private void deleteFarmerPictureInf(int farmerId,int id,final int positon) {
        ProgressDialog dialog ;//加载进度条
        dialog = DialogUtils.creat(mContext, "删除中，请稍后...");
        OkGo.<BaseResponse>post(RequestInterface.deleteFarmerPictureInf(mContext,farmerId,id)).tag(this).execute(new BaseRequestListener<BaseResponse>(mContext,BaseResponse.class,dialog) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                Toast.makeText(mContext, baseResponse.msg, Toast.LENGTH_SHORT).show();
                // The item is removed at the position captured when the delete was chosen, after
                // super.onSuccess has run and the server's msg has been shown.
                pictures.remove(positon);
                // notifyDataSetChanged rebinds every row, so each holder's listeners capture the
                // shifted positions after the removal.
                notifyDataSetChanged();
            }
        });
    }

    private void lookAtPic() {

    }

    /**放大镜功能*/
    private void getPopupShowImg(final String[] array_img, final int imageindex) {
        // viewList is a shared field, so it is emptied first; otherwise pages from an earlier
        // opening would remain.
        viewList.clear();
        View pView = View.inflate(mContext, R.layout.popushow_image, null);
        detail_show_image = (ViewPager) pView.findViewById(R.id.detail_show_image);
        detail_showback_image = (ImageButton) pView.findViewById(R.id.detail_showback_image);
        progress_bar = (ProgressBar) pView.findViewById(R.id.progress_bar);
        tv_imgNum = (TextView) pView.findViewById(R.id.tv_imgNum);

        // A null array leaves the pager empty and the counter text as the layout sets it.
        if (array_img != null) {
            tv_imgNum.setText("1/" + array_img.length);
            for (int i = 0; i < array_img.length; i++) {
                final ImageView imageView = new ImageView(mContext);
                // Each url gets its own ImageView loaded by Glide. The shared progress bar is
                // hidden as soon as any image finishes loading, and a failed load returns false so
                // Glide handles it as usual.
                Glide.with(mContext).load(array_img[i]).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d("hhhhaaa=======", "加载成功了");
                        progress_bar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);
                viewList.add(imageView);
            }
        }

        detail_show_image.setAdapter(new SC_Adapter_lookimg(viewList));
        showback_anchor = (ImageButton) pView.findViewById(R.id.detail_showback_image);
        // A new full-screen, focusable popup is built on every call, anchored to the back button
        // from the same inflated layout.
        showpopupWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        showpopupWindow.setBackgroundDrawable(new BitmapDrawable());
        showpopupWindow.setOutsideTouchable(true);
        showpopupWindow.setFocusable(true);
        showpopupWindow.setAnimationStyle(R.style.showImagepopwindow_anim_style);
        showpopupWindow.showAtLocation(showback_anchor, Gravity.CENTER, 0, 0);

        detail_showback_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed only if still showing, since an outside touch can already
                // have closed it.
                if (showpopupWindow.isShowing()) {
                    showpopupWindow.dismiss();
                }
            }
        });

        // The only caller passes 0, so the viewer opens on the first image.
        detail_show_image.setCurrentItem(imageindex);
        detail_show_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the counter adds one: with 5 urls, page 2 shows
                // "3/5".
                tv_imgNum.setText(position + 1 + "/" + array_img.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

}
