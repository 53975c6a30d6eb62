/*
 * Adapts the shared village list to RecyclerView rows, each showing the village's identifier, name
 * and household count. Tapping a row opens the village's household list screen, passing its id,
 * name and identifier.
 */
package com.talravel.benefittoagritrue.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.MainListBean;
import com.talravel.benefittoagritrue.ui.village.ListVollageActivity;

import java.util.List;

/*村列表的RecyclerView适配器*/
/*重写onCreateViewHolder()和onBindViewHolder()*/
class MainAdapter extends RecyclerView.Adapter<MainAdapter.WorkPlatListHolder> {

    /**
     * Same list instance as the activity's villageList. The item count follows it, so whoever changes it
     * must call notifyDataSetChanged.
     */
    private List<MainListBean> villageList;
    /**
     * Used both to inflate rows and to start the detail activity.
     */
    private Context mContext;

    // 适配器的构造函数
    MainAdapter(Context context, List<MainListBean> data) {
        this.villageList = data;
        this.mContext = context;
    }

    @Override
    public WorkPlatListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = View.inflate(mContext, R.layout.listview_village, null);
        return new WorkPlatListHolder(mView);
    }

    @Override
    public void onBindViewHolder(WorkPlatListHolder holder, int position) {
        // position indexes straight into the shared list, so the list must match getItemCount when
        // the row is bound.
        holder.initView(villageList.get(position));
    }

    @Override
    public int getItemCount() {
        return villageList.size();
    }

    class WorkPlatListHolder extends RecyclerView.ViewHolder {

        TextView tvNumWorkplat;
        TextView tvWorkplatvillage;
        TextView tvWorkplatcomplete;
        WorkPlatListHolder(View itemView) {
            super(itemView);
            tvNumWorkplat=(TextView)itemView.findViewById(R.id.tv_Workplatnumber);
            tvWorkplatvillage=(TextView)itemView.findViewById(R.id.tv_Workplatvillage);
            tvWorkplatcomplete=(TextView)itemView.findViewById(R.id.tv_Workplatcomplete);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row opens the village it
         * currently shows; bean is final so the listener can use it.
         */
        public void initView(final MainListBean bean){
            tvNumWorkplat.setText(bean.identifier);
            tvWorkplatvillage.setText(bean.villageName);
            // String.valueOf turns the count into text; a bare int passed to setText would be read
            // as a string resource id.
            tvWorkplatcomplete.setText(String.valueOf(bean.households));
            /*跳转到详细的村户列表界面*/
            itemView.setOnClickListener(
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                           mContext.startActivity(
                                   ListVollageActivity.newIntent(mContext,bean.id,bean.villageName,bean.identifier));
                        }
                    }
            );
        }
    }
}
