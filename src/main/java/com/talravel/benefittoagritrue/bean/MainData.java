/*
 * Maps a summary response whose data object holds counts of rated and unrated items, of collection
 * states, of people, farmers, towns and villages, plus a per-grade RatingBean, a finishStatus
 * string, a page total and a list of village rows typed as MainListBean. Every count is a
 * primitive int, so an absent key reads as 0 rather than null. rating, finishStatus and
 * villageList are references and stay null when absent. The keys in the sample payload above match
 * the field names one for one, so renaming a field breaks its link to that key.
 */
package com.talravel.benefittoagritrue.bean;

import java.util.List;

public class MainData extends BaseResponse {


    /**
     * data : {"haveRating":4,"finishNum":0,"unFinishNum":0,"underwayNum":0,"managerPeople":4,"farmerNum":0,"townNum":4,"villageNum":18,"notRating":0,"rating":{"A":0,"AAA":0,"BBB":0,"AA":0},"finishStatus":"navigateFinish","totalPage":5,"villageList":[{"id":"768","identifier":"0","villageName":"Tmxx5","villageNo":"a56935ad380347b999f6b2e3952db29f","households":"411","finish":"1"},{"id":"767","identifier":"1","villageName":"N2vvk","villageNo":"7788660d51db4eb98345e6c722fbebb6","households":"0","finish":"0"},{"id":"766","identifier":"2","villageName":"FH5VD","villageNo":"782a70ac7aa947a4a8e6f9f74b16b4b6","households":"0","finish":"0"},{"id":"765","identifier":"2","villageName":"ARUd2","villageNo":"949f3267328742d686862ed3d7e13fb4","households":"1859","finish":"0"},{"id":"764","identifier":"0","villageName":"d65dG","villageNo":"48dd0a1b21064c3abd8011a82da4aa28","households":"597","finish":"0"},{"id":"763","identifier":"1","villageName":"qxHj7","villageNo":"12a99257201044d888e970fb9c28f0af","households":"0","finish":"0"},{"id":"762","identifier":"2","villageName":"DVu9X","villageNo":"7ee574f0109243d99407fa81f804a231","households":"319","finish":"0"},{"id":"761","identifier":"2","villageName":"FX8K2","villageNo":"51542c9e875745ca8daee9cc3ef04c7d","households":"1066","finish":"0"},{"id":"760","identifier":"0","villageName":"viv8n","villageNo":"e5f06b3821b14693a28693e8b73e081a","households":"267","finish":"0"},{"id":"759","identifier":"1","villageName":"k5Kqg","villageNo":"2b42826df3764db789bcaad44ee3f612","households":"0","finish":"0"},{"id":"758","identifier":"0","villageName":"54Gxp","villageNo":"a0b4d0306c884a4ab1e342f63ab82c78","households":"521","finish":"0"},{"id":"757","identifier":"2","villageName":"MZY2e","villageNo":"5c44850fab194c89a5a5692bef15fc13","households":"0","finish":"0"},{"id":"756","identifier":"1","villageName":"yQRUK","villageNo":"44f7e418f3d14cbe9ad99a605e983574","households":"0","finish":"0"},{"id":"755","identifier":"2","villageName":"ZFXeU","villageNo":"421de08fd7cc40e394b5469c4057b200","households":"0","finish":"0"},{"id":"754","identifier":"2","villageName":"hzVFU","villageNo":"2c6734873b354b188a7975cd902f3d83","households":"716","finish":"0"},{"id":"753","identifier":"1","villageName":"63jTf","villageNo":"2ec30302e56a4167baf7aa6ced67ffba","households":"0","finish":"0"},{"id":"752","identifier":"0","villageName":"J9PsE","villageNo":"9ae16252114d419bb752b530c658ae5f","households":"750","finish":"0"},{"id":"751","identifier":"2","villageName":"0hWI4","villageNo":"7d55db44252140599401e9522d9599f8","households":"0","finish":"0"},{"id":"750","identifier":"2","villageName":"vAbEz","villageNo":"e3973927c1484a5b87f52e4e16b4df99","households":"0","finish":"0"},{"id":"749","identifier":"1","villageName":"Bdi7n","villageNo":"f1c0113f03284968b17cd11c1d27fd43","households":"0","finish":"0"}]}
     */

    public DataBean data;

    /**
     * Static nested, so it can be created without a MainData instance. Its fields line up with the
     * keys of the sample data object.
     */
    public static class DataBean {
        /**
         * haveRating : 4
         * finishNum : 0
         * unFinishNum : 0
         * underwayNum : 0
         * managerPeople : 4
         * farmerNum : 0
         * townNum : 4
         * villageNum : 18
         * notRating : 0
         * rating : {"A":0,"AAA":0,"BBB":0,"AA":0}
         * finishStatus : navigateFinish
         * totalPage : 5
         * villageList : [{"id":"768","identifier":"0","villageName":"Tmxx5","villageNo":"a56935ad380347b999f6b2e3952db29f","households":"411","finish":"1"},{"id":"767","identifier":"1","villageName":"N2vvk","villageNo":"7788660d51db4eb98345e6c722fbebb6","households":"0","finish":"0"},{"id":"766","identifier":"2","villageName":"FH5VD","villageNo":"782a70ac7aa947a4a8e6f9f74b16b4b6","households":"0","finish":"0"},{"id":"765","identifier":"2","villageName":"ARUd2","villageNo":"949f3267328742d686862ed3d7e13fb4","households":"1859","finish":"0"},{"id":"764","identifier":"0","villageName":"d65dG","villageNo":"48dd0a1b21064c3abd8011a82da4aa28","households":"597","finish":"0"},{"id":"763","identifier":"1","villageName":"qxHj7","villageNo":"12a99257201044d888e970fb9c28f0af","households":"0","finish":"0"},{"id":"762","identifier":"2","villageName":"DVu9X","villageNo":"7ee574f0109243d99407fa81f804a231","households":"319","finish":"0"},{"id":"761","identifier":"2","villageName":"FX8K2","villageNo":"51542c9e875745ca8daee9cc3ef04c7d","households":"1066","finish":"0"},{"id":"760","identifier":"0","villageName":"viv8n","villageNo":"e5f06b3821b14693a28693e8b73e081a","households":"267","finish":"0"},{"id":"759","identifier":"1","villageName":"k5Kqg","villageNo":"2b42826df3764db789bcaad44ee3f612","households":"0","finish":"0"},{"id":"758","identifier":"0","villageName":"54Gxp","villageNo":"a0b4d0306c884a4ab1e342f63ab82c78","households":"521","finish":"0"},{"id":"757","identifier":"2","villageName":"MZY2e","villageNo":"5c44850fab194c89a5a5692bef15fc13","households":"0","finish":"0"},{"id":"756","identifier":"1","villageName":"yQRUK","villageNo":"44f7e418f3d14cbe9ad99a605e983574","households":"0","finish":"0"},{"id":"755","identifier":"2","villageName":"ZFXeU","villageNo":"421de08fd7cc40e394b5469c4057b200","households":"0","finish":"0"},{"id":"754","identifier":"2","villageName":"hzVFU","villageNo":"2c6734873b354b188a7975cd902f3d83","households":"716","finish":"0"},{"id":"753","identifier":"1","villageName":"63jTf","villageNo":"2ec30302e56a4167baf7aa6ced67ffba","households":"0","finish":"0"},{"id":"752","identifier":"0","villageName":"J9PsE","villageNo":"9ae16252114d419bb752b530c658ae5f","households":"750","finish":"0"},{"id":"751","identifier":"2","villageName":"0hWI4","villageNo":"7d55db44252140599401e9522d9599f8","households":"0","finish":"0"},{"id":"750","identifier":"2","villageName":"vAbEz","villageNo":"e3973927c1484a5b87f52e4e16b4df99","households":"0","finish":"0"},{"id":"749","identifier":"1","villageName":"Bdi7n","villageNo":"f1c0113f03284968b17cd11c1d27fd43","households":"0","finish":"0"}]
         */

        public int haveRating;//已评级数量
        /**
         * The class keeps no invariant between these counts and the others. Each is copied from
         * its own key, so callers must not assume they add up to villageNum or farmerNum.
         */
        public int finishNum;//采集完成数量
        public int unFinishNum;//待采集数量
        public int underwayNum;//采集进行中数量
        /**
         * An int count like its neighbours; the sample value is 4.
         */
        public int managerPeople;
        public int farmerNum;//农户数量
        public int townNum;//乡镇数量
        public int villageNum;//村子数量
        /**
         * haveRating and notRating are read from separate keys. The sample pairs 4 with 0, and
         * nothing here recomputes one from the other.
         */
        public int notRating;//未评级数量
        /**
         * Null when the response has no rating object; otherwise it holds one int per grade key.
         */
        public RatingBean rating;
        /**
         * Stored as given, with no check against the length of villageList; the sample value is 5.
         */
        public int totalPage;//页码总数
        /**
         * Text, not a count. The sample value is navigateFinish, so callers compare it with equals
         * on the exact, case-sensitive string.
         */
        public String finishStatus;
        /**
         * Each element is a MainListBean. The sample sends households as quoted digits such as
         * "411", which MainListBean declares as int.
         */
        public List<MainListBean> villageList;

        /**
         * Static nested. The field names are the literal keys of the rating object in the sample,
         * so changing one detaches it from its key.
         */
        public static class RatingBean {
            /**
             * A : 0
             * AAA : 0
             * BBB : 0
             * AA : 0
             */

            public int A;
            /**
             * Primitive ints, so a grade key missing from the response reads 0. The sample has all
             * four grades at 0.
             */
            public int AAA;
            public int BBB;
            public int AA;
        }


    }
}
