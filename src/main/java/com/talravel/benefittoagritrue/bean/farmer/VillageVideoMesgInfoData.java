/*
 * Extends BaseResponse with one public list, data, of VillageVideoMesgInfo records; unlike its
 * neighbours, it is not Parcelable.
 */
package com.talravel.benefittoagritrue.bean.farmer;

import com.talravel.benefittoagritrue.bean.BaseResponse;
import com.talravel.benefittoagritrue.bean.VillageVideoMesgInfo;

import java.util.List;

public class VillageVideoMesgInfoData extends BaseResponse {


    public List<VillageVideoMesgInfo> data;
}
