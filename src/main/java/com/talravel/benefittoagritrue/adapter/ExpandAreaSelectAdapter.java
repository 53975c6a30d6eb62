/*
 * Feeds a two-level expandable list of area choices: groups are the cities of the first region
 * passed in, and children are each city's areas. Group and child rows show a selected or
 * unselected switch image, and unselected child rows also show how many of their own sub-areas are
 * chosen. Tapping a child row searches listMap for any entry whose parentId equals that child's
 * id. If one exists, it saves the ids through SPUtils and opens AreaSelectActivity for the next
 * level; otherwise it shows a toast.
 */
package com.talravel.benefittoagritrue.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.bean.SCAegionData;
import com.talravel.benefittoagritrue.ui.AreaSelectActivity;
import com.talravel.benefittoagritrue.utils.SPUtils;

import java.util.List;
import java.util.Map;

/**
 * 区域选择的适配器
 */

public class ExpandAreaSelectAdapter extends BaseExpandableListAdapter {
    private Context context;

    /**
     * Both switch images are decoded once in the constructor and shared by every group and child
     * row.
     */
    private Bitmap switchoff = null; //未选中
    private Bitmap switchon = null; //选中
    /**
     * Groups of the list, taken from the first region's city list, so a group position indexes
     * this list directly.
     */
    private List<SCAegionData.CityBean> listAreas;
    /**
     * Flat area records keyed by strings; only the "parentId" key is read, to decide whether an
     * area has lower levels.
     */
    private List<Map<String, String>> listMap = null;
    public ExpandAreaSelectAdapter(Context context, List<SCAegionData> listPatentAreas,  List<Map<String, String>> listMap){
        this.context = context;
        // listPatentAreas must hold at least one element, since get(0) throws otherwise; any
        // further regions are ignored.
        this.listAreas = listPatentAreas.get(0).getListCity();
        Resources res = context.getResources();
        switchoff = BitmapFactory.decodeResource(res, R.mipmap.xuan);
        switchon = BitmapFactory.decodeResource(res, R.mipmap.xuanzhon);
        this.listMap = listMap;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listAreas.get(groupPosition).getListArea().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child's id is unique only inside its group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A city whose area list is null counts as having no children here.
        return listAreas.get(groupPosition).getListArea() != null ? listAreas.get(groupPosition).getListArea().size() : 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;
      // Rows are recycled: views are looked up once and kept in the tag, so every bind below must
      // set each shown field again.
      if(convertView ==null){
          convertView = View.inflate(context, R.layout.list_item_areachild, null);
          cvh =new ChildViewHolder();
          cvh.tv_areaChild_name = (TextView) convertView.findViewById(R.id.tv_areaChild_name);
          cvh.tv_areaChild_all = (TextView) convertView.findViewById(R.id.tv_areaChild_all);
          cvh.iv_areaChild_next = (ImageView) convertView.findViewById(R.id.iv_areaChild_next);
          cvh.iv_areaChild_open = (ImageView) convertView.findViewById(R.id.iv_areaChild_open);
          cvh.ly_openChild = (LinearLayout) convertView.findViewById(R.id.ly_openChild);
          convertView.setTag(cvh);
      }else{
          cvh = (ChildViewHolder) convertView.getTag();
      }
        final String areaId = listAreas.get(groupPosition).getListArea().get(childPosition).getId();
        cvh.tv_areaChild_name.setText(listAreas.get(groupPosition).getListArea().get(childPosition).getName());
        // A selected area shows the on switch and the word for all. Otherwise it shows the off
        // switch and the chosen sub-area count; for example, getChildSelecNum() of 3 gives "3个".
        if(listAreas.get(groupPosition).getListArea().get(childPosition).isSelect()){
            cvh.iv_areaChild_open.setImageBitmap(switchon);
            cvh.tv_areaChild_all.setText("全部");
            cvh.tv_areaChild_all.setVisibility(View.VISIBLE);
        }else{
            cvh.iv_areaChild_open.setImageBitmap(switchoff);
            String num = listAreas.get(groupPosition).getListArea().get(childPosition).getChildSelecNum()+"个";
            cvh.tv_areaChild_all.setText(num);
            // A zero count hides the label with INVISIBLE, which keeps its space so the row layout
            // does not shift.
            if(num.equals("0个")){
                cvh.tv_areaChild_all.setVisibility(View.INVISIBLE);
            }else{
                cvh.tv_areaChild_all.setVisibility(View.VISIBLE);
            }

        }
        //进入下一级区域
        cvh.ly_openChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so it captures this row's areaId and
                // groupPosition. Scanning stops at the first map entry whose parentId matches, and
                // the Toast below shows only when no entry matches.
                for (int i=0;i<listMap.size();i++) {
                    if (areaId.equals(listMap.get(i).get("parentId"))) {
                        Intent intent = new Intent(context, AreaSelectActivity.class);
                        intent.putExtra("areapId", areaId);
                        // Besides the areapId intent extra, the area id and the group position are
                        // written through SPUtils under areaPid and areaSelectPid.
                        SPUtils.put(context, "areaPid", areaId);
                        SPUtils.put(context, "areaSelectPid", groupPosition);
                        Log.d("1234===", groupPosition+"");
                        context.startActivity(intent);
                        return;
                    }
                }
                Toast.makeText(context, "没有下级区域", Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    @Override
    public int getGroupCount() {
        return listAreas.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listAreas.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
       ParentViewHolder pvh;
        if(convertView ==null){
            convertView = View.inflate(context, R.layout.list_item_areaparent, null);
            pvh =new ParentViewHolder();
            pvh.tv_itemParent_name = (TextView) convertView.findViewById(R.id.tv_itemParent_name);
            pvh.iv_itemParent_open = (ImageView) convertView.findViewById(R.id.iv_itemParent_open);
            convertView.setTag(pvh);
        }else{
            pvh = (ParentViewHolder) convertView.getTag();
        }
        pvh.tv_itemParent_name.setText(listAreas.get(groupPosition).getName());
        // A group's switch reflects only its own isSelect flag; it is not derived from its
        // children here.
        if(listAreas.get(groupPosition).isSelect()){
            pvh.iv_itemParent_open.setImageBitmap(switchon);
        }else{
            pvh.iv_itemParent_open.setImageBitmap(switchoff);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Cached view references for one recycled group row, stored as that row's tag.
     */
    class ParentViewHolder {
        TextView tv_itemParent_name;
        ImageView iv_itemParent_open;
    }

    /**
     * Cached view references for one recycled child row, stored as that row's tag.
     */
    class ChildViewHolder {
        TextView tv_areaChild_name;
        TextView tv_areaChild_all;
        ImageView iv_areaChild_next;
        ImageView iv_areaChild_open;
        LinearLayout ly_openChild;
    }
}
