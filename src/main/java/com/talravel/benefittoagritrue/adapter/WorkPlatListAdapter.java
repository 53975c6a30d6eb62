/*
 * Adapter for a RecyclerView of villages on the work platform: each row shows the village number,
 * its name and a finish value. The adapter itself is the click listener for every row. Each row is
 * tagged with its bound position, so a click reports that position to one optional
 * OnItemClickListener.
 */
package com.talravel.benefittoagritrue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.VillageListData;

import java.util.List;

public class WorkPlatListAdapter extends RecyclerView.Adapter<WorkPlatListAdapter.WorkPlatListHolder> implements View.OnClickListener {

    /**
     * 工作平台
     */

    private  List<VillageListData.DataBean>         villageList;
    private Context   mContext;
    /**
     * Stays null until setOnItemClickListener is called, and clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public WorkPlatListAdapter(Context context, List<VillageListData.DataBean> villageList) {
        this.villageList = villageList;
        this.mContext=context;

    }

    @Override
    public WorkPlatListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(mContext, R.layout.listview_village,null);
        WorkPlatListHolder holder=new WorkPlatListHolder(view);

        // Set once per created view; the position comes from the tag set at bind time.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(WorkPlatListHolder holder, int position) {


        // The village number is passed straight to setText.
        holder.tvNumWorkplat.setText(villageList.get(position).getVillageNo());
        holder.tvWorkplatvillage.setText(villageList.get(position).getVillageName());
        // Converted with String.valueOf, so a number is shown as text and is not used as a
        // resource id.
        holder.tvWorkplatcomplete.setText(String.valueOf(villageList.get(position).getFinish()));

        // Updated on each bind, so a recycled row reports its current position and not the
        // position it first had.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {

        // The tag is cast to int, so it must have been set by onBindViewHolder before any click.
        if(mOnItemClickListener!=null){
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.OnItemClick(v,(int)v.getTag());
        }
    }

    public void  setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    @Override
    public int getItemCount() {
        return villageList.size();
    }

    public class WorkPlatListHolder extends RecyclerView.ViewHolder{

        public TextView     tvNumWorkplat;
        public TextView     tvWorkplatvillage;
        public TextView     tvWorkplatcomplete;


        public WorkPlatListHolder(View itemView) {
            super(itemView);

            tvNumWorkplat=(TextView)itemView.findViewById(R.id.tv_Workplatnumber);
            tvWorkplatvillage=(TextView)itemView.findViewById(R.id.tv_Workplatvillage);
            tvWorkplatcomplete=(TextView)itemView.findViewById(R.id.tv_Workplatcomplete);

        }


    }


    public interface OnItemClickListener{

        /**
         * Receives the clicked row view and the adapter position read from its tag.
         */
        public void OnItemClick(View view, int postion);
    }
}
