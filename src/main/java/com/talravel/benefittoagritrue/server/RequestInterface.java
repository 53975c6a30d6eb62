/*
 * Builds request URLs as plain strings by appending an endpoint path and query parameters to
 * SERVER_URL; nothing is sent here, and callers hand the result to an HTTP client. Every method
 * except login adds the signed-in user's userId and token. In most methods those two come from the
 * User singleton; in the farmer-detail queries from queryFamilyNum to queryFarmerAttach they are
 * read from SPUtils under the keys "userId" and "token", so those URLs depend on that store
 * holding the current session. Values are read at build time, so a URL built before a re-login
 * still carries the old token.
 */
package com.talravel.benefittoagritrue.server;

import android.content.Context;
import android.net.Uri;

import com.talravel.benefittoagritrue.entity.User;
import com.talravel.benefittoagritrue.utils.SPUtils;

/**
 * Implementing BaseUrl lets every method use SERVER_URL unqualified; all members are static, so no
 * instance is needed.
 */
public class RequestInterface implements BaseUrl {

    //登陆接口
    public static String login(String username, String password) {
        // Uri.encode percent-encodes the password so characters such as & or = stay inside one
        // parameter, e.g. "a&b" becomes "a%26b".
        return SERVER_URL + "userLogin?loginName=" + username + "&passWord=" + Uri.encode(password);
    }

    //搜索村子
    public static String searchVillageList(Context context, int page, String areaIds) {
        // Session values are fetched on each call rather than cached, so the URL reflects whoever
        // is logged in at this moment.
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Example: page 2 and areaIds "5" give SERVER_URL +
        // "farmer/searchVillageList.do?userId=<id>&token=<token>&pageNo=2&areaId=5"; the int page
        // is written in decimal.
        String url = SERVER_URL + "farmer/searchVillageList.do?userId=" + userId + "&token=" + token + "&pageNo=" + page + "&areaId=" + areaIds;
        return url;
    }

    //查询农户基本信息（首次请求）
    public static String queryFarmerFirstShow(Context context, String farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // farmerId is a String here, so it is appended exactly as given; most other farmer queries
        // take an int.
        String url = SERVER_URL + "farmer/queryFarmerInfoPackage" + "?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return url;
    }

    //家庭成员
    public static String queryFamilyNum(Context context, int farmerId) {

        // SPUtils.get yields an Object with "" passed as its default; string concatenation renders
        // it through String.valueOf.
        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // This path has no "farmer/" segment, so it resolves directly under SERVER_URL; e.g.
        // farmerId 12 gives "searchFarmerFamilyMemInf.do?farmerId=12&userId=…&token=…".
        String url = SERVER_URL + "searchFarmerFamilyMemInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //使用农田
    public static String queryFarmerLandUseFarm(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // The same farmerId-first parameter order is used by every SPUtils-based query down to
        // queryFarmerAttach.
        String url = SERVER_URL + "searchFarmerPlowLandInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //使用农田
    public static String queryFarmerLandUseBusi(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerPlowLandInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //家庭保险
    public static String queryFamilyInsurance(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerFamilyInsInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //主营农资
    public static String queryFarmerMainProductArg(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerAgrMatInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //主管运营
    public static String queryFarmerMainProductOpr(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerProOpeInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //主管资产
    public static String queryFarmerMainAsset(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // The endpoint here is a get… name rather than search…, but the URL is built the same way,
        // with farmerId, userId and token.
        String url = SERVER_URL + "getFarmerMainAssInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询金融资产
    public static String queryAssetFinance(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // Like its neighbours, this is a read-only lookup keyed only by farmerId plus the session
        // pair.
        String url = SERVER_URL + "searchFarmerFinAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询房屋信息
    public static String queryAssetBuiding(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerBuildAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询农业机械
    public static String queryAssetMachine(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerMachineAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询机动车资产
    public static String queryAssetMotorture(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerMotorAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询可回收的非自有资产
    public static String queryAssetRecycle(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerRecAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询其他
    public static String queryAssetOther(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerOtherAss.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询纯信用贷款中必填信息
    public static String queryFarmerIndbetMes(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // This query and the next two target the loan and guarantee endpoints; their save
        // counterparts below use the farmer/ prefix and add a payload parameter.
        String url = SERVER_URL + "searchFarmerAgencyAssInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //农户联保贷款
    public static String queryFarmerIndbetFolk(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerFolkAssInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //外部增信
    public static String queryFarmerExtralGue(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerExtGuaranteeInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //家庭收入
    public static String queryFamilyIncome(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerIncomeInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //家庭支出
    public static String queryFamilyOutput(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        String url = SERVER_URL + "searchFarmerExpendInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //根據farmerId查询农户各项信息
    public static String queryFarmerAttach(Context context, int farmerId) {

        Object userId = SPUtils.get(context, "userId", "");
        Object token = SPUtils.get(context, "token", "");
        // This is the last builder that reads the session from SPUtils; later methods use User.
        String url = SERVER_URL + "getFarmerAttInfo.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询身份证照片
    public static String queryIDPhoto(Context context, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Session values come from User here, and the path sits at the SERVER_URL root without
        // "farmer/".
        String url = SERVER_URL + "searchFarmerPictureInf.do?farmerId=" + farmerId + "&userId=" + userId + "&token=" + token;
        return url;
    }

    //查询村子农户列表
    public static String obtainVillageList(Context context, String villageId, int page) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // villageId is a String and is appended unchanged; page becomes pageNo, e.g. page 1 gives
        // "&villageId=<id>&pageNo=1".
        String url = SERVER_URL + "farmer/getFarmerList.do?userId=" + userId + "&token=" + token + "&villageId=" + villageId + "&pageNo=" + page;
        return url;
    }

    //从村子的农户列表中搜索查询
    public static String searchFromList(Context context, String content, String villageId, String filterInfo, int filter, int pageNo) {
        /*content 搜索内容, 近似匹配到农户姓名和电话
        villageId     农户所在村子
        grade        搜索农户列表中,的农户评级
        finishStatus 搜索农户列表中,的农户信息完成率
        pageNo        搜索农户 的 分页参加
        */
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Argument-to-key mapping: content goes to requirement, filterInfo to grade and filter to
        // finishStatus. Example: content "x", villageId "3", filterInfo "A", filter 1 and pageNo 2
        // give "&requirement=x&villageId=3&grade=A&finishStatus=1&pageNo=2".
        String url = SERVER_URL + "farmer/filterFarmer.do?userId=" + userId + "&token=" + token + "&requirement=" + content + "&villageId=" + villageId +
                "&grade=" + filterInfo + "&finishStatus=" + filter + "&pageNo=" + pageNo;
        return url;
    }


    //农户身份证照片上传
    public static String IdUpload(Context context, String url1, String url2, String url3) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The three arguments land in IDCard1, IDCard2 and IDCard3 in argument order, so swapping
        // arguments swaps the card slots.
        String url = SERVER_URL + "farmer/certificatesUpload.do?userId=" + userId + "&token=" + token + "&IDCard1=" + url1 + "&IDCard2=" + url2 + "&IDCard3=" + url3;
        return url;
    }

    //农户视频材料上传
    public static String vedioUpload(Context context, String vedioInfo) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The whole video description travels in the single videoInfo parameter.
        String url = SERVER_URL + "farmer/saveVideoInfo.do?userId=" + userId + "&token=" + token + "&videoInfo=" + vedioInfo;
        return url;
    }

    //村子音视频上传
    public static String villageVedioUpload(Context context, String villageId, String videoName, String videoExplain, String vedioUrl) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // vedioUrl is sent under the key "url", after villageId, videoName and videoExplain.
        String finalUrl = SERVER_URL + "farmer/saveVideoInfoFormVillage.do?userId=" + userId + "&token=" + token + "&villageId=" + villageId + "&videoName=" + videoName +
                "&videoExplain=" + videoExplain + "&url=" + vedioUrl;
        return finalUrl;
    }

    //查询已上传我图片信息
    public static String QueryAttachPic(Context context, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Takes an int farmerId and uses the "farmer/" path, unlike queryIDPhoto, which uses the
        // root path.
        String url = SERVER_URL + "farmer/searchFarmerPictureInf.do?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return url;
    }

    //查询视频信息
    public static String QueryAttachVedio(Context context, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/searchFarmerVideoInf.do?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return url;
    }

    //家庭保险保存
    public static String saveFamilyInsurance(Context context, String familyInsurance, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The insurance payload goes under farmerFamilyInsInfs, and farmerId comes last in the
        // query string.
        String url = SERVER_URL + "farmer/savaFarmerFamilyInsInf.do?userId=" + userId + "&token=" + token + "&farmerFamilyInsInfs=" + familyInsurance + "&farmerId=" + farmerId;
        return url;
    }

    //保存主营运营
    public static String saveManageProduct(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Save builders share one shape: the session pair, then a payload string under an
        // endpoint-specific key, then farmerId. For example, farmerId 7 ends the URL with
        // "&farmerId=7".
        String url = SERVER_URL + "farmer/saveFarmerProOpeInf.do?userId=" + userId + "&token=" + token + "&farmerProOpeInf=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //保存主营农资
    public static String saveAgriProduct(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/saveFarmerAgrMatInf.do?userId=" + userId + "&token=" + token + "&farmerAgrMatInf=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //机构信贷信息
    public static String saveMechanism(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The payload key matches the endpoint name (farmerAgencyAssInf for
        // saveFarmerAgencyAssInf); the next four save methods follow the same rule.
        String url = SERVER_URL + "farmer/saveFarmerAgencyAssInf.do?userId=" + userId + "&token=" + token +
                "&farmerAgencyAssInf=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //农户资产 房屋信息保存
    public static String savebuildAsset(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // farmerProInfo is reused as the parameter name, but here it fills farmerBuildAss.
        String url = SERVER_URL + "farmer/saveFarmerBuildAss.do?userId=" + userId + "&token=" + token + "&farmerBuildAss=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //农户资产 农业机械信息保存
    public static String saveNongyeJixie(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/saveFarmerMachineAss.do?userId=" + userId + "&token=" + token + "&farmerMachineAss=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //农户资产 机动车信息保存
    public static String saveMotorveAsset(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/saveFarmerMotorAss.do?userId=" + userId + "&token=" + token + "&farmerMotorAss=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //农户联保信息保存
    public static String saveFolkLoan(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/saveFarmerFolkAssInf.do?userId=" + userId + "&token=" + token + "&farmerFolkAssInf=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //外部增信保存信息
    public static String saveExtralGua(Context context, String farmerProInfo, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/saveFarmerExtGuaranteeInf.do?userId=" + userId + "&token=" + token + "&farmerExtGuaranteeInf=" + farmerProInfo + "&farmerId=" + farmerId;
        return url;
    }

    //保存村信息
    public static String saveVillageInfo(Context context, String villageName, String populationSize, String totalHold, String identifier, String villageId) {
        // The argument order (…, identifier, villageId) differs from the query order (villageId,
        // then identifier), so passing the last two arguments in the wrong order silently swaps
        // the values.
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        //新建 userId token   villageName    populationSize   totalHold  villageId  identifier
        String url = SERVER_URL + "farmer/saveVillage?userId=" + userId + "&token=" + token + "&villageName=" + villageName + "&populationSize=" + populationSize
                + "&totalHold=" + totalHold + "&villageId=" + villageId + "&identifier=" + identifier;
        return url;
    }

    //村子投资状态
    public static String obtainVillMsgStatus(Context context, String villageId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // This builder and the next both identify the village only by villageId and carry no
        // payload.
        String url = SERVER_URL + "farmer/queryVillageInvestMes?userId=" + userId + "&token=" + token + "&villageId=" + villageId;
        return url;
    }

    //查询村子的详细信息
    public static String obtainVillageMsg(Context context, String villageId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        String url = SERVER_URL + "farmer/queryVillageByVillageId?userId=" + userId + "&token=" + token + "&villageId=" + villageId;
        return url;
    }

    //保存农户乡镇确认信息
    public static String saveConfrimFarmerInfo(Context context, String farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // farmerId is a String here and is the only parameter beyond the session pair.
        String url = SERVER_URL + "farmer/toInsertFarmerProfit?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return url;
    }

    //资产负债表信息 farmerId
    public static String gefarmerPropertyDebtURL(Context context, String type, String farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // type is the endpoint path itself. It must be relative to SERVER_URL without a leading
        // "/" and must not contain "?", because "?userId" is appended directly. For example, type
        // "farmer/x" with farmerId "9" gives SERVER_URL + "farmer/x?userId=…&token=…&farmerId=9".
        String urlString = SERVER_URL + type + "?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return urlString;
    }

    //保存调查问卷中的农户信息
    public static String saveSurveyInfotURL(Context context, String farmerEncode) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The encoded farmer profile is sent under farmerProfileInf; no farmerId parameter is
        // added.
        String urlString = SERVER_URL + "farmer/saveSurveyInfo.do?userId=" + userId + "&token=" + token + "&farmerProfileInf=" + farmerEncode;
        return urlString;
    }

    //删除机构信贷信息
    public static String deleteFarmerAgencyAssInfUrl(Context context, int id) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);

        // The delete builders take a record id, not a farmerId, so they target a single stored
        // entry.
        String urlString = SERVER_URL + "farmer/deleteFarmerAgencyAssInf?userId=" + userId + "&token=" + token + "&id=" + id;
        return urlString;
    }

    //删除农户联保贷款信息
    public static String deleteFarmerFolkLoanfUrl(Context context, int id) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);

        String urlString = SERVER_URL + "farmer/deleteFarmerFolkLoan?userId=" + userId + "&token=" + token + "&id=" + id;
        return urlString;
    }

    //删除主营农资信息
    public static String deleteFarmerAgrMatInfUrl(Context context, int id) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);

        String urlString = SERVER_URL + "farmer/deleteFarmerAgrMatInf?userId=" + userId + "&token=" + token + "&id=" + id;
        return urlString;
    }

    //删除图片信息
    public static String deletePicture(Context context, int farmerId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // This uses the same endpoint as deleteFarmerPictureInf but sends only farmerId, with no
        // id.
        String urlString = SERVER_URL + "farmer/deleteFarmerPictureInf?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId;
        return urlString;
    }

    //刚登陆时拉取头像信息
    public static String forLoginFirstHead(Context context) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // It carries only the session pair, so it can be built as soon as login has stored userId
        // and token.
        String urlString = SERVER_URL + "farmer/returnDatasForLoginSuccess?userId=" + userId + "&token=" + token;
        return urlString;
    }

    //删除农户图片信息
    public static String deleteFarmerPictureInf(Context context, int farmerId, int id) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // Both farmerId and the picture's record id are sent, e.g. farmerId 4 and id 10 give
        // "&farmerId=4&id=10".
        String urlString = SERVER_URL + "farmer/deleteFarmerPictureInf?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId + "&id=" + id;
        return urlString;
    }

    //删除农户视频信息
    public static String deleteFarmerVideoInf(Context context, int farmerId, int id) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // This mirrors deleteFarmerPictureInf for videos, with farmerId followed by the record id.
        String urlString = SERVER_URL + "farmer/deleteFarmerVideoInf?userId=" + userId + "&token=" + token + "&farmerId=" + farmerId + "&id=" + id;
        return urlString;
    }

    //获取村子视频信息
    public static String queryVillageVideoMesg(Context context, String villageId) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // The village is selected by villageId alone.
        String urlString = SERVER_URL + "farmer/queryVillageVideoMesg?userId=" + userId + "&token=" + token + "&villageId=" + villageId;
        return urlString;
    }

    //搜索地链接
    public static String getSearchAreaData(Context context) {
        String userId = User.getInstance().getUserId(context);
        String token = User.getInstance().getToken(context);
        // There is no filter parameter; only the session pair is sent.
        String url = SERVER_URL + "farmer/searchArea?userId=" + userId + "&token=" + token;
        return url;
    }

}
