/*
 * Shows a list of farmer records in a RecyclerView, one row per bean, and opens the
 * financing-demand screen when a row is tapped. The adapter holds the context, the list and a
 * village id. setmVillageId should be called before any tap, because every launched screen
 * receives that id. Each holder fills its row in initView and asks the User singleton for
 * permissions twice: once to decide whether the rating section shows, and once to decide whether a
 * completed record may be opened.
 */
package com.talravel.benefittoagritrue.ui.village;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.VillageListBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.ui.village.farmer.FinancingdemandActivity;

import java.util.List;

public class FramerListAdapter extends RecyclerView.Adapter<FramerListAdapter.FramerListHolder> {
    private Context mContext;
    private List<VillageListBean.DataBean> farmerList;
    /**
     * Passed to every FinancingdemandActivity intent; it stays null until setmVillageId is called.
     */
    private String mVillageId;

    public FramerListAdapter(Context context,List<VillageListBean.DataBean> farmerList){
        this.farmerList=farmerList;
        this.mContext=context;

    }
    public void setmVillageId(String villageId){
        this.mVillageId=villageId;
    }
    @Override
    public FramerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout params from XML are not resolved
        // against the RecyclerView.
        View view=View.inflate(mContext, R.layout.listview_farmer,null);
        return new FramerListHolder(view);
    }

    @Override
    public void onBindViewHolder(FramerListHolder holder, int position) {
        // Binding calls initView again, which also replaces the row's click listener, so a
        // recycled holder always acts on its current bean.
        holder.initView(farmerList.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to it appear only after the caller notifies
        // the adapter.
        return farmerList.size();
    }
    public class FramerListHolder extends  RecyclerView.ViewHolder{
        public TextView tvNumfarmer;//编号
        public TextView tvTimefarmer;//录入时间
        public TextView tvNamefarmer;
        public TextView tvPhonefarmer;
        public TextView tvIdcardfarmer;
        public TextView tvAAAfaermer;//是否评级（ABCD...）
        public ProgressBar pbProgressBar;//农户信息录入进度
        public TextView tvIntegrityfaermer;
        public View ll_pingji_view;
        public FramerListHolder(View itemView) {
            super(itemView);
            tvNumfarmer=(TextView)itemView.findViewById(R.id.tv_numfarmerlist);//编号
            tvTimefarmer=(TextView)itemView.findViewById(R.id.tv_timefarmerlist);//录入时间
            tvNamefarmer=(TextView)itemView.findViewById(R.id.tv_namefarmerlist);//姓名
            // Despite the view id, this field shows the farmer's phone number.
            tvPhonefarmer=(TextView)itemView.findViewById(R.id.tv_finishfaermerlist);
            tvIdcardfarmer=(TextView)itemView.findViewById(R.id.tv_idcardfarmerlist);
            tvAAAfaermer=(TextView)itemView.findViewById(R.id.tv_aaafaermerlist);//是否评级（ABCD...）
            pbProgressBar=(ProgressBar)itemView.findViewById(R.id.progressBar);//农户信息录入进度
            tvIntegrityfaermer=(TextView)itemView.findViewById(R.id.tv_integrityfaermerlist);

            ll_pingji_view=itemView.findViewById(R.id.ll_pingji_view);

        }

        public void initView(final VillageListBean.DataBean dataBean){
            tvIntegrityfaermer.setText(String.valueOf(dataBean.infoFinishStatus));
            tvIdcardfarmer.setText(dataBean.idCardNum);
            tvAAAfaermer.setText(dataBean.grade);
            tvPhonefarmer.setText(dataBean.phoneNum);
            tvNamefarmer.setText(dataBean.farmerName);
            tvNumfarmer.setText(dataBean.farmerNo);
            tvTimefarmer.setText(dataBean.updateTime);
            try {
                // infoFinishStatusNum arrives as a string; if it is not numeric, the exception is
                // printed and the bar keeps whatever progress it already had.
                pbProgressBar.setProgress(Integer.parseInt(dataBean.infoFinishStatusNum));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            //判断是否有农户评级查看按钮的权限
            if(!User.getInstance().isCheckPermissions(mContext,PermissonEnum.FARMERDATAAPP_FARMERCREDITINFO_VIEW.getValue())){
                // Without the credit-info view permission, the rating section is removed from the
                // layout rather than just made invisible.
                ll_pingji_view.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("status123====",dataBean.finishStatus+"");
                    // Any value other than 1, such as 0, counts as unfinished and opens the entry
                    // screen with no status argument and no permission check.
                    if(dataBean.finishStatus!=1){//表示录入未完成  finishStatus: Int,//0未完成录入，1完成录入
                        mContext.startActivity(FinancingdemandActivity.newIntent(mContext,mVillageId,dataBean.id+""));
                    }else{//录入完成
                        //判断有权限，才去跳转页面

                        if(User.getInstance().isCheckPermissions(mContext, PermissonEnum.FARMERDATAAPP_FARMERINFO_VIEW.getValue())){
                            // A finished record needs the farmer-info view permission; this
                            // overload also passes the status as a string, for example "1".
                            mContext.startActivity(FinancingdemandActivity.newIntent(mContext,mVillageId,dataBean.id+"",dataBean.finishStatus+""));

                        }else{
                            // Without that permission, nothing is opened and a short toast says
                            // there is no query permission.
                            Toast.makeText(mContext,"暂无查询权限",Toast.LENGTH_SHORT).show();
                        }

                    }

                }
            });

        }


    }
}
