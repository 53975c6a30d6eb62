/*
 * Edits a farmer's building assets as a column of ArchitectureDataView cards and saves them to the
 * server. onCreate reads the farmer id and any existing list from the Intent. initViewData then
 * builds one card per entry and shows or hides the add and save controls according to the edit
 * permission. The add button and each card's delete callback keep buildViewList, the container's
 * children and cardNum in step, so the cards stay numbered 1..n. Saving validates every card,
 * posts the cards as URL-encoded JSON, and on a status of "1" returns result code 21 with the
 * summed totals under "sumArch".
 */
package com.talravel.benefittoagritrue.ui.village.farmer.mainasset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talravel.benefittoagritrue.R;
import com.talravel.benefittoagritrue.base.BaseActivity;
import com.talravel.benefittoagritrue.base.holder.ToolbarHolder;
import com.talravel.benefittoagritrue.bean.AssetBuildingData;
import com.talravel.benefittoagritrue.bean.SaveSuccessData;
import com.talravel.benefittoagritrue.bean.farmer.FarmerMainAssDTOBean;
import com.talravel.benefittoagritrue.entity.PermissonEnum;
import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.server.RequestInterface;
import com.talravel.benefittoagritrue.ui.ArchitectureDataView;
import com.talravel.benefittoagritrue.utils.JsonUtil;
import com.talravel.benefittoagritrue.utils.NotEditableUtil;
import com.talravel.benefittoagritrue.utils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @tip 农户资产信息中的建筑类资产
 */
public class AssetArchitectureAcitivity extends BaseActivity implements View.OnClickListener,ArchitectureDataView.OnDeleteClickListener {


    private AssetAHolder mHolder;
    private Context mContext;
    /**
     * Extra key for the farmer id; newIntent writes it and both save paths read it back with
     * getIntExtra.
     */
    private static final String DATA_ID = "data_id";
    private LinearLayout rl_addArchiecture;
    private int cardIndex = 0;
    /**
     * Count of cards on screen. The add button increments it to number a new card, and deletion
     * resets it to the number of remaining cards.
     */
    private int cardNum;
    private ImageView img_architectureAddView;
    private Button bt_architectureSave;
    //传递过来的数据
    private static final String DATA = "data";
    /**
     * Cards currently shown, in display order. Saving iterates it and deletion renumbers from it,
     * so it must mirror the container's children.
     */
    private List<ArchitectureDataView> buildViewList;
    /**
     * Entries passed in by the caller. When none were sent it is null, and initViewData then
     * creates no cards.
     */
    private List<FarmerMainAssDTOBean.FarmerBuildAssListsBean> mData;
    /**
     * 给自己传递参数
     * @param context
     */
    public static Intent newIntent(Context context, int farmerId, ArrayList<FarmerMainAssDTOBean.FarmerBuildAssListsBean> farmerBuildAssLists) {
        // The keys must match the ones onCreate and the save code read back: DATA for the list and
        // DATA_ID for the farmer id.
        return new Intent(context, AssetArchitectureAcitivity.class)
                .putExtra(DATA_ID, farmerId)
                .putParcelableArrayListExtra(DATA, farmerBuildAssLists);
    }
    private Date buildTime;
    /**
     * URL-encoded JSON of the validated cards, reset to null at each save. It stays null when
     * there are no cards, which routes the save to the empty-payload request.
     */
    private String buildEncode;
    /**
     * Rebuilt from scratch on each save press, so removed or edited cards never leak into the
     * payload.
     */
    private List<AssetBuildingData> buildDataList = new ArrayList<>();
    /**
     * Never assigned here, so it stays 0 and is the farmer id used when the Intent carries none.
     */
    private int TAG_FARMER_ID;
    private LayoutInflater inflater;
    private RelativeLayout rl_addviewarchitecture;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.list_architectureassets);
        // Must be read before initView and initData run, because initViewData branches on mData.
        mData = getIntent().getParcelableArrayListExtra(DATA);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mHolder = new AssetAHolder(this);
        rl_addArchiecture = (LinearLayout)findViewById(R.id.rl_AddArchiecture);
        rl_addArchiecture.setOnClickListener(this);
        img_architectureAddView = (ImageView)findViewById(R.id.img_ArchitectureAddView);
        img_architectureAddView.setOnClickListener(this);
        rl_addviewarchitecture = (RelativeLayout)findViewById(R.id.rl_addviewarchitecture);
        bt_architectureSave = (Button)findViewById(R.id.bt_ArchitectureSave);
        bt_architectureSave.setOnClickListener(this);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before initViewData because that method appends every prefilled card to it.
        buildViewList = new ArrayList<>();
        initViewData();
    }

   //判断是否是仅仅查看但不可编辑  隐藏view
    private void isLookOverOrNot() {
        NotEditableUtil.imageViewHide(img_architectureAddView);
        NotEditableUtil.buttonHide(bt_architectureSave);
    }
    //如果上级传递过来有数据，展现出来
    private void initViewData() {
        // Both branches apply the same permission rule. Only the second also builds cards, and
        // without edit rights it also hides the add area.
        if(mData == null) {
            if(User.getInstance().isCheckPermissions(mContext,PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                bt_architectureSave.setVisibility(View.VISIBLE);
                rl_addviewarchitecture.setVisibility(View.VISIBLE);
            } else {
                bt_architectureSave.setVisibility(View.GONE);
                isLookOverOrNot();
            }
        } else {
            // Numbering continues after the prefilled cards, so with three entries the next added
            // card becomes card 4.
            cardNum = mData.size();
            if(User.getInstance().isCheckPermissions(mContext,PermissonEnum.FARMERDATAAPP_FARMERINFO_EDIT.getValue())) {
                bt_architectureSave.setVisibility(View.VISIBLE);
                rl_addviewarchitecture.setVisibility(View.VISIBLE);
            } else {
                bt_architectureSave.setVisibility(View.GONE);
                rl_addviewarchitecture.setVisibility(View.GONE);
                isLookOverOrNot();
            }
            for (FarmerMainAssDTOBean.FarmerBuildAssListsBean mDatum : mData) {
                ArchitectureDataView architectureView = new ArchitectureDataView(mContext);
                int cardTitle = architectureView.getCardTitle();
                // The view's hashCode serves as its identity. The delete callback passes it back,
                // and onClick(int) matches on it.
                architectureView.setIndex(architectureView.hashCode());
                //传递activity
                architectureView.setActivity(getActivity());
                // Cards are numbered from 1 in list order, so the first entry is card 1.
                architectureView.setCardNum(mData.indexOf(mDatum)+1);
                architectureView.initViewData(mDatum);
                rl_addArchiecture.addView(architectureView);
                buildViewList.add(architectureView);
                cardTitle ++;
                // Registering the activity as the listener lets each card's delete button reach
                // onClick(int).
                architectureView.setOnDeleteClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_ArchitectureAddView:
                ArchitectureDataView architectureView = new ArchitectureDataView(mContext);
                int cardTitle = architectureView.getCardTitle();
                architectureView.setIndex(architectureView.hashCode());
                //传递activity
                architectureView.setActivity(getActivity());
                // Incremented before numbering: with 2 cards shown, the new card becomes card 3.
                cardNum ++;
                architectureView.setCardNum(cardNum);
                rl_addArchiecture.addView(architectureView);
                buildViewList.add(architectureView);
                cardTitle ++;
                architectureView.setOnDeleteClickListener(this);
                break;
            case R.id.bt_ArchitectureSave:
                     //每次保存都从当前的view重新组装数据
                     buildDataList.clear();
                     // Resetting to null lets the check after the loop tell an empty card list
                     // from a filled one.
                     buildEncode = null;
                     // Sums the raw parsed totals, not the rounded BigDecimals: totals "10.5" and
                     // "20" give 30.5.
                     double archSum = 0;
                    //得到使用的view
                     for (ArchitectureDataView buildView : buildViewList) {
                       // A blank field on any card stops the whole save with a toast, and nothing
                       // is sent.
                       if(TextUtils.isEmpty(buildView.getType())|| TextUtils.isEmpty(buildView.getStructure())
                               || TextUtils.isEmpty(buildView.getAddress())|| TextUtils.isEmpty(buildView.getTime())
                               || TextUtils.isEmpty(buildView.getArea())|| TextUtils.isEmpty(buildView.getPrice())
                               ||TextUtils.isEmpty(buildView.getTotal())){
                           Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                           return;
                       }
                         BigDecimal buildPrice;
                         BigDecimal buildTotle;
                         double buildArea;
                         try {
                             // Price and net total are kept to two decimals with half-up rounding,
                             // so "12.345" becomes 12.35.
                             buildPrice = new BigDecimal(buildView.getPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
                             buildTotle = new BigDecimal(buildView.getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP);

                             buildArea = Double.parseDouble(buildView.getArea());
                         } catch (NumberFormatException e) {
                             // 单独的“.”等不成数的输入同空值一样提示
                             Toast.makeText(mContext,"您的信息填写不完整",Toast.LENGTH_SHORT).show();
                             return;
                         }
                         AssetBuildingData buildingData = new AssetBuildingData();
                         buildingData.setBuildType(buildView.getType());

                         buildingData.setBuildStructure(buildView.getStructure());
                         buildingData.setHouseLocation(buildView.getAddress());

                         buildingData.setBuildYear(buildView.getTime());

                         buildingData.setFloorArea(buildArea);
                         buildingData.setBuyPrice(buildPrice);
                         buildingData.setBuildNetRea(buildTotle);
                         archSum += Double.parseDouble(buildView.getTotal());
                         // Falls back to TAG_FARMER_ID when the extra is missing.
                         int farmerID = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                         buildingData.setFarmerId(farmerID);
                         buildDataList.add(buildingData);
                         // Serialises the whole list built so far, so the encoding left after the
                         // last pass holds every card.
                         String buildJson = JsonUtil.objectToString(buildDataList);
                         try {
                             buildEncode = URLEncoder.encode(buildJson, "utf-8");
                         } catch (UnsupportedEncodingException e) {
                             e.printStackTrace();
                         }
                      }
                  // True only when no card was processed; the farmer's building list is then saved
                  // with an empty payload.
                  if(buildEncode == null || buildEncode.equals("")){
                      int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
                      String buildUrl = RequestInterface.savebuildAsset(mContext,"",farmerId);
                      // Copied into a final local so the anonymous callback can read it.
                      final double finalArchSum = archSum;
                    OkGo.<String>post(buildUrl)
                  .tag(this)
                  .execute(new StringCallback() {
                      @Override
                      public void onSuccess(Response<String> response) {
                          String body = response.body();
                          Gson gson = new GsonBuilder()
                                  .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                  .create();
                          SaveSuccessData buildData = gson.fromJson(body, SaveSuccessData.class);
                          // Comparing from the literal side keeps a null status from throwing. Any
                          // status other than "1" just shows the server's message and keeps the
                          // screen open.
                          if("1".equals(buildData.getStatus())){
                              String status = buildData.getStatus();
                              Toast.makeText(mContext,buildData.getMsg(),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                              intent.putExtra("sumArch", String.valueOf(finalArchSum));
                              // Result code 21, with the sum as a string, tells the caller the
                              // save succeeded.
                              setResult(21, intent);
                              finish();
                          }else{
                              Toast.makeText(mContext,buildData.getMsg(),Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
                  } else{
                      saveData(archSum);
                  }

                 break;
        }
    }

    //点击各自的删除按钮来删除各自的子view
    @Override
    public void onClick(int index) {
        // Scans the container's children for the card whose stored index matches. The cast
        // requires every child to be an ArchitectureDataView.
        for (int x = 0; x < rl_addArchiecture.getChildCount(); x ++) {
            ArchitectureDataView architectureView = (ArchitectureDataView) rl_addArchiecture.getChildAt(x);
            if (architectureView.getIndex() == index) {
                rl_addArchiecture.removeViewAt(x);
                // Keeps buildViewList in step with the container so later saves skip the deleted
                // card.
                buildViewList.remove(architectureView);
                int childCount = buildViewList.size();
                if(childCount > 0) {
                    cardNum = childCount;
                    // Renumbers the remaining cards in list order. Deleting card 2 of 3 leaves
                    // cards 1 and 2, and cardNum becomes 2, so the next added card is card 3.
                    for (int y = 0; y < childCount; y ++) {
                        ArchitectureDataView dataView = buildViewList.get(y);
                        dataView.setCardNum(y + 1);
                    }
                } else {
                    // With no cards left, the next added card starts again at 1.
                    cardNum = 0;
                }
            }
        }
    }

    /**
     * Posts the encoded card list with the farmer id to the URL that RequestInterface builds.
     * Success and failure handling match the empty-list path in onClick.
     */
    private void saveData(double total) {
        int farmerId = getIntent().getIntExtra(DATA_ID, TAG_FARMER_ID);
        String buildUrl = RequestInterface.savebuildAsset(mContext,buildEncode,farmerId);
        final double finalArchSum = total;
        OkGo.<String>post(buildUrl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                .create();
                        SaveSuccessData buildData = gson.fromJson(body, SaveSuccessData.class);
                        if("1".equals(buildData.getStatus())){
                            String status = buildData.getStatus();
                            Toast.makeText(mContext,buildData.getMsg(),Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("sumArch", String.valueOf(finalArchSum));
                            // Same result contract as the empty-list branch: code 21 plus
                            // "sumArch".
                            setResult(21,intent);
                            finish();
                        }else{
                            Toast.makeText(mContext,buildData.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //给本地标题
    private class AssetAHolder extends ToolbarHolder {
        AssetAHolder(Activity activity) {
            super(activity);
            // Puts the building-assets title in the middle of the toolbar.
            initTabMiddle(getTextView("建筑类资产"));
        }
    }
}
