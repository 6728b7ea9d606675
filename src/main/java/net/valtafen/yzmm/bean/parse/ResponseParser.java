/*
 * Turns a raw JSON reply from the server into a typed response object, picking the target class
 * from the name of the remote method that produced the reply. The single static entry point
 * compares that name against a fixed chain of string literals, one exact match at a time, and
 * passes the text to fastjson's JSON.parseObject together with the matching class. Each class it
 * can pick is assignable to BaseResp, the declared return type, so callers receive a BaseResp and
 * narrow it themselves. A name with no branch still parses, but only into BaseResp, and the class
 * keeps no state between calls.
 */
package net.valtafen.yzmm.bean.parse;

import com.alibaba.fastjson.JSON;

import net.valtafen.yzmm.bean.resp.AddChildResp;
import net.valtafen.yzmm.bean.resp.AddJfProjectResp;
import net.valtafen.yzmm.bean.resp.AddMsgResp;
import net.valtafen.yzmm.bean.resp.AddParentResp;
import net.valtafen.yzmm.bean.resp.BalanceRechargeReqResp;
import net.valtafen.yzmm.bean.resp.BaseResp;
import net.valtafen.yzmm.bean.resp.BuyCameraResp;
import net.valtafen.yzmm.bean.resp.BuyNowResp;
import net.valtafen.yzmm.bean.resp.BuyVipResp;
import net.valtafen.yzmm.bean.resp.CheckUpdateResp;
import net.valtafen.yzmm.bean.resp.ChildAttendanceCountResp;
import net.valtafen.yzmm.bean.resp.ChildLifeHomeResp;
import net.valtafen.yzmm.bean.resp.ClassAttendanceCountResp;
import net.valtafen.yzmm.bean.resp.CommitTopicVoteResp;
import net.valtafen.yzmm.bean.resp.ConfirmJfPayResp;
import net.valtafen.yzmm.bean.resp.ConfirmNewOrderResp;
import net.valtafen.yzmm.bean.resp.ConvertNowResp;
import net.valtafen.yzmm.bean.resp.CountSchoolAttendanceResp;
import net.valtafen.yzmm.bean.resp.CountSchoolChildrenNumResp;
import net.valtafen.yzmm.bean.resp.CountSchoolHomeContactResp;
import net.valtafen.yzmm.bean.resp.CountSchoolHomeworkResp;
import net.valtafen.yzmm.bean.resp.CountSchoolchildLifeResp;
import net.valtafen.yzmm.bean.resp.CountWalkNumResp;
import net.valtafen.yzmm.bean.resp.CreateAuctionAmountOrderResp;
import net.valtafen.yzmm.bean.resp.GetHomeModuleListResp;
import net.valtafen.yzmm.bean.resp.GetHuamaiAccountInfoResp;
import net.valtafen.yzmm.bean.resp.GetJfProjectDetailResp;
import net.valtafen.yzmm.bean.resp.GetLifeBannerListResp;
import net.valtafen.yzmm.bean.resp.GetMyMessageResp;
import net.valtafen.yzmm.bean.resp.GetOrderDetailResp;
import net.valtafen.yzmm.bean.resp.GetSchoolPayModeConfResp;
import net.valtafen.yzmm.bean.resp.GetScreenListResp;
import net.valtafen.yzmm.bean.resp.GetSmsCodeForPasswdResp;
import net.valtafen.yzmm.bean.resp.GetWalkdayListResp;
import net.valtafen.yzmm.bean.resp.GetWapTokenResp;
import net.valtafen.yzmm.bean.resp.GetYuerPageInfoResp;
import net.valtafen.yzmm.bean.resp.LoginResp;
import net.valtafen.yzmm.bean.resp.MessageResp;
import net.valtafen.yzmm.bean.resp.ParentPayInfoResp;
import net.valtafen.yzmm.bean.resp.ParentPayQueryResp;
import net.valtafen.yzmm.bean.resp.ParentsQueryAttendanceResp;
import net.valtafen.yzmm.bean.resp.ParseHtmlTitleResp;
import net.valtafen.yzmm.bean.resp.PayOrderResp;
import net.valtafen.yzmm.bean.resp.PrizeNowResp;
import net.valtafen.yzmm.bean.resp.QueryAddressListResp;
import net.valtafen.yzmm.bean.resp.QueryAdinfoResp;
import net.valtafen.yzmm.bean.resp.QueryAllActivityListResp;
import net.valtafen.yzmm.bean.resp.QueryArticleDetailResp;
import net.valtafen.yzmm.bean.resp.QueryArticleReplyListResp;
import net.valtafen.yzmm.bean.resp.QueryAttendanceResp;
import net.valtafen.yzmm.bean.resp.QueryAuctionGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryAuctionRankResp;
import net.valtafen.yzmm.bean.resp.QueryBabyPromptResp;
import net.valtafen.yzmm.bean.resp.QueryCameraListResp;
import net.valtafen.yzmm.bean.resp.QueryCardRecordResp;
import net.valtafen.yzmm.bean.resp.QueryChildDetailInfoResp;
import net.valtafen.yzmm.bean.resp.QueryChildHeightResp;
import net.valtafen.yzmm.bean.resp.QueryChildHomeResp;
import net.valtafen.yzmm.bean.resp.QueryChildLBSInfoResp;
import net.valtafen.yzmm.bean.resp.QueryChildLifeDetailResp;
import net.valtafen.yzmm.bean.resp.QueryChildLifeResp;
import net.valtafen.yzmm.bean.resp.QueryChildPayListResp;
import net.valtafen.yzmm.bean.resp.QueryChildRangeLBSInfoResp;
import net.valtafen.yzmm.bean.resp.QueryChildWeightResp;
import net.valtafen.yzmm.bean.resp.QueryClassJfRecordListResp;
import net.valtafen.yzmm.bean.resp.QueryClassPayListResp;
import net.valtafen.yzmm.bean.resp.QueryClassesResp;
import net.valtafen.yzmm.bean.resp.QueryContactDetailListResp;
import net.valtafen.yzmm.bean.resp.QueryContactTermListResp;
import net.valtafen.yzmm.bean.resp.QueryConvertGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookByDayResp;
import net.valtafen.yzmm.bean.resp.QueryCookbookResp;
import net.valtafen.yzmm.bean.resp.QueryElectronicFenceListResp;
import net.valtafen.yzmm.bean.resp.QueryHomeModuleResp;
import net.valtafen.yzmm.bean.resp.QueryHomeWorkingResp;
import net.valtafen.yzmm.bean.resp.QueryHomeworkDetailResp;
import net.valtafen.yzmm.bean.resp.QueryIsPaidAuctionAmountResp;
import net.valtafen.yzmm.bean.resp.QueryJfProjectListResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordDetailResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordList4ParentResp;
import net.valtafen.yzmm.bean.resp.QueryJfRecordListResp;
import net.valtafen.yzmm.bean.resp.QueryKnowledgeClassResp;
import net.valtafen.yzmm.bean.resp.QueryKnowledgeListResp;
import net.valtafen.yzmm.bean.resp.QueryLastTalkInfosResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupListResp;
import net.valtafen.yzmm.bean.resp.QueryLifeGroupRecordResp;
import net.valtafen.yzmm.bean.resp.QueryLifeTraceResp;
import net.valtafen.yzmm.bean.resp.QueryModuleGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryMsgResp;
import net.valtafen.yzmm.bean.resp.QueryMyActivityListResp;
import net.valtafen.yzmm.bean.resp.QueryMyBalanceResp;
import net.valtafen.yzmm.bean.resp.QueryMyCameraInfoResp;
import net.valtafen.yzmm.bean.resp.QueryMyChildContactDetailListResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsArticleResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsSpecialResp;
import net.valtafen.yzmm.bean.resp.QueryMyCollectsTopicResp;
import net.valtafen.yzmm.bean.resp.QueryMyCreditResp;
import net.valtafen.yzmm.bean.resp.QueryMyOrderListResp;
import net.valtafen.yzmm.bean.resp.QueryMyQuanResp;
import net.valtafen.yzmm.bean.resp.QueryMySharesResp;
import net.valtafen.yzmm.bean.resp.QueryMyTopicsResp;
import net.valtafen.yzmm.bean.resp.QueryMyVIPInfoResp;
import net.valtafen.yzmm.bean.resp.QueryNativeUserNotifyResp;
import net.valtafen.yzmm.bean.resp.QueryNotifyResp;
import net.valtafen.yzmm.bean.resp.QueryOneGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryOrderInfoResp;
import net.valtafen.yzmm.bean.resp.QueryOrderStatusResp;
import net.valtafen.yzmm.bean.resp.QueryOtherUserInfoResp;
import net.valtafen.yzmm.bean.resp.QueryParentCameraListResp;
import net.valtafen.yzmm.bean.resp.QueryParentHomeResp;
import net.valtafen.yzmm.bean.resp.QueryParentLoginInfoResp;
import net.valtafen.yzmm.bean.resp.QueryPayDetailResp;
import net.valtafen.yzmm.bean.resp.QueryPayHomeResp;
import net.valtafen.yzmm.bean.resp.QueryPayNotifyDetailResp;
import net.valtafen.yzmm.bean.resp.QueryPayNotifyListResp;
import net.valtafen.yzmm.bean.resp.QueryPayPendListResp;
import net.valtafen.yzmm.bean.resp.QueryPrizeGoodsListResp;
import net.valtafen.yzmm.bean.resp.QueryProvinceCityListResp;
import net.valtafen.yzmm.bean.resp.QueryQuanDetailResp;
import net.valtafen.yzmm.bean.resp.QueryQuanGroupListResp;
import net.valtafen.yzmm.bean.resp.QueryQuanTopicListResp;
import net.valtafen.yzmm.bean.resp.QueryRecommendTopicListResp;
import net.valtafen.yzmm.bean.resp.QuerySettingResp;
import net.valtafen.yzmm.bean.resp.QueryShareDetailResp;
import net.valtafen.yzmm.bean.resp.QueryShareUnReadListResp;
import net.valtafen.yzmm.bean.resp.QueryShopBannerResp;
import net.valtafen.yzmm.bean.resp.QueryShopGoodsDetailResp;
import net.valtafen.yzmm.bean.resp.QueryShopGoodsPostageResp;
import net.valtafen.yzmm.bean.resp.QueryShopHomeGoodsListResp;
import net.valtafen.yzmm.bean.resp.QuerySpecialDetailResp;
import net.valtafen.yzmm.bean.resp.QuerySpecialListResp;
import net.valtafen.yzmm.bean.resp.QueryStoryGroupListResp;
import net.valtafen.yzmm.bean.resp.QueryStoryListResp;
import net.valtafen.yzmm.bean.resp.QueryStraightGroupResp;
import net.valtafen.yzmm.bean.resp.QueryStraightResp;
import net.valtafen.yzmm.bean.resp.QueryStudyTargetResp;
import net.valtafen.yzmm.bean.resp.QueryTalkContactsResp;
import net.valtafen.yzmm.bean.resp.QueryTalkListsResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherDetailResp;
import net.valtafen.yzmm.bean.resp.QueryTeacherListResp;
import net.valtafen.yzmm.bean.resp.QueryTopicDetailResp;
import net.valtafen.yzmm.bean.resp.QueryTopicListResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyAgreeResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyCommentsResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyDetailResp;
import net.valtafen.yzmm.bean.resp.QueryTopicReplyListResp;
import net.valtafen.yzmm.bean.resp.QueryUserTopicResp;
import net.valtafen.yzmm.bean.resp.QueryUserinfoResp;
import net.valtafen.yzmm.bean.resp.QueryWatchParamResp;
import net.valtafen.yzmm.bean.resp.QueryWatchPayConfResp;
import net.valtafen.yzmm.bean.resp.QueryWatchResp;
import net.valtafen.yzmm.bean.resp.SchoolAttendanceCountResp;
import net.valtafen.yzmm.bean.resp.SchoolAttendanceDayCountResp;
import net.valtafen.yzmm.bean.resp.SelectChildListResp;
import net.valtafen.yzmm.bean.resp.SelectUserResp;
import net.valtafen.yzmm.bean.resp.WatchPaymentResp;
import net.valtafen.yzmm.bean.resp.YtjQueryChildByCardResp;
import net.valtafen.yzmm.bean.resp.YtjQuerySchoolChildListResp;
import net.valtafen.yzmm.bean.resp.YtjQueryTeacherListResp;

/**
 * 服务响应数据解析器
 */
public class ResponseParser {

    /**
     * Returns null when either argument is null; otherwise returns the object fastjson builds from
     * jsonStr for the class paired with method. Parse errors are not caught here, so an exception
     * thrown by the library for malformed text reaches the caller unchanged. Example:
     * parser("login", text) yields a LoginResp, while parser("Login", text) or parser("login ",
     * text) yields a plain BaseResp, because the name is neither trimmed nor case-folded before
     * matching.
     */
    public static BaseResp parser(String method, String jsonStr) {
        // Both inputs are required; checking method here also keeps every method.equals call below
        // from throwing NullPointerException. A null result therefore means an argument was
        // missing, not that the reply carried no data, and callers must check for it before
        // reading any field.
        if (method == null || jsonStr == null) {
            return null;
        }
        // Branches are tested top to bottom with String.equals, so the match is exact and
        // case-sensitive and the first equal literal wins; each branch returns at once, so nothing
        // falls through to a later one. A literal added twice would leave its later branch
        // unreachable, so a new name must be checked against the whole chain.
        if (method.equals("login")) {
            // With default settings fastjson skips JSON properties the target class does not
            // declare and leaves declared properties that are absent from the text at the class's
            // defaults, so extra or missing fields in a reply do not by themselves stop parsing.
            return JSON.parseObject(jsonStr, LoginResp.class);

        } else if (method.equals("selectUser")) {
            // jsonStr is passed through unchanged in every branch; no trimming, unwrapping or
            // pre-validation happens before fastjson reads it, so the whole reply text must have
            // the shape the target class expects.
            return JSON.parseObject(jsonStr, SelectUserResp.class);

        } else if (method.equals("queryMsg")) {
            return JSON.parseObject(jsonStr, QueryMsgResp.class);

        } else if (method.equals("queryShareDetail")) {
            return JSON.parseObject(jsonStr, QueryShareDetailResp.class);

        } else if (method.equals("queryContactTermList")) {
            return JSON.parseObject(jsonStr, QueryContactTermListResp.class);

        } else if (method.equals("queryContactDetailList")) {
            return JSON.parseObject(jsonStr, QueryContactDetailListResp.class);

        } else if (method.equals("queryAttendance")) {
            // queryAttendance and parentsQueryAttendance further down are separate keys with
            // separate classes; a near-match is never redirected, so the caller must pass the
            // exact name of the call whose reply it holds.
            return JSON.parseObject(jsonStr, QueryAttendanceResp.class);

        } else if (method.equals("selectChildList")) {
            return JSON.parseObject(jsonStr, SelectChildListResp.class);

        } else if (method.equals("queryClass")) {
            // The key string, not the class name, is what has to match: queryClass selects
            // QueryClassesResp, and queryChildLifeList, queryHomeworkList and queryUserInfo
            // likewise pair with classes spelled differently from their keys, so renaming a class
            // does not change which name selects it.
            return JSON.parseObject(jsonStr, QueryClassesResp.class);

        } else if (method.equals("queryChildLifeList")) {
            // queryChildLifeList and queryChildLifeDetail are read into different classes; this
            // method cannot tell which call the text came from except by the name given, so text
            // passed under the wrong name is parsed into the wrong type.
            return JSON.parseObject(jsonStr, QueryChildLifeResp.class);

        } else if (method.equals("queryChildLifeDetail")) {
            return JSON.parseObject(jsonStr, QueryChildLifeDetailResp.class);

        } else if (method.equals("queryHomeworkList")) {
            return JSON.parseObject(jsonStr, QueryHomeWorkingResp.class);

        } else if (method.equals("queryHomeworkDetail")) {
            return JSON.parseObject(jsonStr, QueryHomeworkDetailResp.class);

        } else if (method.equals("queryStraightGroup")) {
            // queryStraightGroup is tested before queryStraight, but their order has no effect:
            // equals compares whole strings, so neither name can enter the other's branch, as it
            // could under a prefix test such as startsWith.
            return JSON.parseObject(jsonStr, QueryStraightGroupResp.class);

        } else if (method.equals("queryStraight")) {
            return JSON.parseObject(jsonStr, QueryStraightResp.class);

        } else if (method.equals("checkUpdate")) {
            // checkUpdate, like every other name, only selects a class; nothing in this method
            // acts on the parsed values, it just maps text to an object and returns it.
            return JSON.parseObject(jsonStr, CheckUpdateResp.class);

        } else if (method.equals("queryStudyTarget")) {
            return JSON.parseObject(jsonStr, QueryStudyTargetResp.class);

        } else if (method.equals("queryChildDetailInfo")) {
            return JSON.parseObject(jsonStr, QueryChildDetailInfoResp.class);

        } else if (method.equals("queryCookbook")) {
            return JSON.parseObject(jsonStr, QueryCookbookResp.class);

        } else if (method.equals("queryKnowledgeClass")) {
            return JSON.parseObject(jsonStr, QueryKnowledgeClassResp.class);

        } else if (method.equals("queryKnowledgeList")) {
            return JSON.parseObject(jsonStr, QueryKnowledgeListResp.class);

        } else if (method.equals("queryMyChildContactDetailList")) {
            // queryMyChildContactDetailList is its own key, distinct from queryContactDetailList
            // above, and gets its own class even though the two names share most of their text.
            return JSON.parseObject(jsonStr, QueryMyChildContactDetailListResp.class);

        } else if (method.equals("parentsQueryAttendance")) {
            return JSON.parseObject(jsonStr, ParentsQueryAttendanceResp.class);

        } else if (method.equals("queryAdInfo")) {
            return JSON.parseObject(jsonStr, QueryAdinfoResp.class);
        } else if (method.equals("getYuerBannerList")) {
            // queryAdInfo and getYuerBannerList both resolve to QueryAdinfoResp, so changing that
            // class's declared fields changes how both replies are read; giving them different
            // types needs only a new class on one of the two branches.
            return JSON.parseObject(jsonStr, QueryAdinfoResp.class);

        } else if (method.equals("queryNativeUserNotify")) {
            return JSON.parseObject(jsonStr, QueryNativeUserNotifyResp.class);

        } else if (method.equals("queryTalkContacts")) {
            return JSON.parseObject(jsonStr, QueryTalkContactsResp.class);

        } else if (method.equals("queryLastTalkInfos")) {
            return JSON.parseObject(jsonStr, QueryLastTalkInfosResp.class);

        } else if (method.equals("queryTalkLists")) {
            return JSON.parseObject(jsonStr, QueryTalkListsResp.class);

        } else if (method.equals("queryUserInfo")) {
            return JSON.parseObject(jsonStr, QueryUserinfoResp.class);

        } else if (method.equals("querySetting")) {
            return JSON.parseObject(jsonStr, QuerySettingResp.class);

        } else if (method.equals("queryChildLBSInfo")) {
            return JSON.parseObject(jsonStr, QueryChildLBSInfoResp.class);

        } else if (method.equals("queryChildRangeLBSInfo")) {
            return JSON.parseObject(jsonStr, QueryChildRangeLBSInfoResp.class);

        } else if (method.equals("schoolAttendanceCount")) {
            // Four attendance-count names follow, each with its own class; nothing here relates
            // them, so a further count method needs its own branch rather than reusing one of
            // these.
            return JSON.parseObject(jsonStr, SchoolAttendanceCountResp.class);

        } else if (method.equals("classAttendanceCount")) {
            return JSON.parseObject(jsonStr, ClassAttendanceCountResp.class);

        } else if (method.equals("childAttendanceCount")) {
            return JSON.parseObject(jsonStr, ChildAttendanceCountResp.class);

        } else if (method.equals("schoolAttendanceDayCount")) {
            return JSON.parseObject(jsonStr, SchoolAttendanceDayCountResp.class);

        } else if (method.equals("getSmsCodeForPasswd")) {
            return JSON.parseObject(jsonStr, GetSmsCodeForPasswdResp.class);

        } else if (method.equals("queryCookbookByDay")) {
            return JSON.parseObject(jsonStr, QueryCookbookByDayResp.class);

        } else if (method.equals("addChild")) {
            // addChild, like addParent much further down, names an action rather than a query, but
            // it is handled the same way: exact match, then one parseObject call with its paired
            // class.
            return JSON.parseObject(jsonStr, AddChildResp.class);

        } else if (method.equals("queryChildWeight")) {
            return JSON.parseObject(jsonStr, QueryChildWeightResp.class);

        } else if (method.equals("queryLifeGroupList")) {
            return JSON.parseObject(jsonStr, QueryLifeGroupListResp.class);

        } else if (method.equals("queryLifeGroupRecord")) {
            return JSON.parseObject(jsonStr, QueryLifeGroupRecordResp.class);

        } else if (method.equals("queryChildHeight")) {
            return JSON.parseObject(jsonStr, QueryChildHeightResp.class);

        } else if (method.equals("queryParentLoginInfo")) {
            return JSON.parseObject(jsonStr, QueryParentLoginInfoResp.class);

        } else if (method.equals("queryCardRecord")) {
            return JSON.parseObject(jsonStr, QueryCardRecordResp.class);

        } else if (method.equals("queryStoryGroupList")) {
            return JSON.parseObject(jsonStr, QueryStoryGroupListResp.class);

        } else if (method.equals("queryStoryList")) {
            return JSON.parseObject(jsonStr, QueryStoryListResp.class);

        } else if (method.equals("queryHomeModule")) {
            return JSON.parseObject(jsonStr, QueryHomeModuleResp.class);

        } else if (method.equals("querySpecialList")) {
            return JSON.parseObject(jsonStr, QuerySpecialListResp.class);

        } else if (method.equals("querySpecialDetail")) {
            return JSON.parseObject(jsonStr, QuerySpecialDetailResp.class);

        } else if (method.equals("queryArticleReplyList")) {
            return JSON.parseObject(jsonStr, QueryArticleReplyListResp.class);

        } else if (method.equals("userRegister")) {
            // userRegister reuses LoginResp, so a registration reply is read with exactly the same
            // fields as a login reply; a change to LoginResp affects the login branch at the top
            // of the chain as well.
            return JSON.parseObject(jsonStr, LoginResp.class);

        } else if (method.equals("queryArticleDetail")) {
            return JSON.parseObject(jsonStr, QueryArticleDetailResp.class);

        } else if (method.equals("addMsg")) {
            return JSON.parseObject(jsonStr, AddMsgResp.class);
        } else if (method.equals("getHuamaiAccountInfo")) {
            return JSON.parseObject(jsonStr, GetHuamaiAccountInfoResp.class);

        } else if (method.equals("getHomeModuleList")) {
            return JSON.parseObject(jsonStr, GetHomeModuleListResp.class);

        } else if (method.equals("getYuerPageInfo")) {
            return JSON.parseObject(jsonStr, GetYuerPageInfoResp.class);

        } else if (method.equals("queryTopicList")) {
            // queryTopicList, and queryRecommendTopicList, queryQuanTopicList and queryUserTopic
            // below, are distinct keys with distinct classes, so each is parsed into its own type.
            return JSON.parseObject(jsonStr, QueryTopicListResp.class);

        } else if (method.equals("queryTopicDetail")) {
            return JSON.parseObject(jsonStr, QueryTopicDetailResp.class);

        } else if (method.equals("queryTopicReplyList")) {
            return JSON.parseObject(jsonStr, QueryTopicReplyListResp.class);

        } else if (method.equals("queryTopicReplyComments")) {
            return JSON.parseObject(jsonStr, QueryTopicReplyCommentsResp.class);

        } else if (method.equals("queryTopicReplyAgree")) {
            return JSON.parseObject(jsonStr, QueryTopicReplyAgreeResp.class);

        } else if (method.equals("commitTopicVote")) {
            return JSON.parseObject(jsonStr, CommitTopicVoteResp.class);

        } else if (method.equals("queryTopicReplyDetail")) {
            // queryTopicReplyDetail sits after queryTopicReplyAgree and commitTopicVote rather
            // than beside queryTopicReplyList; grouping is only visual, since the order of the
            // chain matters solely when a literal repeats.
            return JSON.parseObject(jsonStr, QueryTopicReplyDetailResp.class);

        } else if (method.equals("queryMyCredit")){
            return JSON.parseObject(jsonStr, QueryMyCreditResp.class);

        } else if (method.equals("queryMyCollectsTopic")){
            return JSON.parseObject(jsonStr, QueryMyCollectsTopicResp.class);

        } else if (method.equals("queryMyCollectsSpecial")){
            return JSON.parseObject(jsonStr, QueryMyCollectsSpecialResp.class);

        } else if (method.equals("queryMyCollectsArticle")){
            return JSON.parseObject(jsonStr, QueryMyCollectsArticleResp.class);

        } else if (method.equals("queryMyShares")){
            return JSON.parseObject(jsonStr, QueryMySharesResp.class);

        } else if (method.equals("queryMyTopics")){
            return JSON.parseObject(jsonStr, QueryMyTopicsResp.class);

        } else if (method.equals("getWapToken")){
            // getWapToken is matched like any other name; this method does not inspect the parsed
            // object's contents and returns whatever fastjson built.
            return JSON.parseObject(jsonStr, GetWapTokenResp.class);

        } else if (method.equals("queryOtherUserInfo")){
            return JSON.parseObject(jsonStr, QueryOtherUserInfoResp.class);

        } else if (method.equals("queryAllActivityList")) {
            return JSON.parseObject(jsonStr, QueryAllActivityListResp.class);

        } else if (method.equals("queryMyActivityList")) {
            return JSON.parseObject(jsonStr, QueryMyActivityListResp.class);

        } else if (method.equals("getMyMessage")) {
            return JSON.parseObject(jsonStr, GetMyMessageResp.class);

        } else if (method.equals("countSchoolChildrenNum")) {
            // From here the branches sit without blank lines between them; the layout has no
            // effect, as each is still an exact match that returns at once.
            return JSON.parseObject(jsonStr, CountSchoolChildrenNumResp.class);
        } else if (method.equals("countSchoolHomeContact")) {
            return JSON.parseObject(jsonStr, CountSchoolHomeContactResp.class);
        } else if (method.equals("countSchoolchildLife")) {
            return JSON.parseObject(jsonStr, CountSchoolchildLifeResp.class);
        } else if (method.equals("countSchoolAttendance")) {
            return JSON.parseObject(jsonStr, CountSchoolAttendanceResp.class);
        } else if (method.equals("countSchoolHomework")) {
            // countSchoolchildLife above keeps its lowercase c, unlike its neighbours, so a caller
            // passing countSchoolChildLife with a capital C would not match and would get a plain
            // BaseResp.
            return JSON.parseObject(jsonStr, CountSchoolHomeworkResp.class);
        } else if (method.equals("queryNotify")) {
            return JSON.parseObject(jsonStr, QueryNotifyResp.class);
        } else if (method.equals("queryPayHome")) {
            // A caller needing more than the BaseResp fields casts the result to the class paired
            // with its name here, for example QueryPayHomeResp for queryPayHome; such casts and
            // these pairings must stay in step, since changing a pairing turns the cast into a
            // ClassCastException at run time.
            return JSON.parseObject(jsonStr, QueryPayHomeResp.class);
        } else if (method.equals("queryPayPendList")) {
            return JSON.parseObject(jsonStr, QueryPayPendListResp.class);
        } else if (method.equals("queryClassPayList")) {
            return JSON.parseObject(jsonStr, QueryClassPayListResp.class);
        } else if (method.equals("queryChildHome")) {
            return JSON.parseObject(jsonStr, QueryChildHomeResp.class);
        } else if (method.equals("queryChildPayList")) {
            return JSON.parseObject(jsonStr, QueryChildPayListResp.class);
        } else if (method.equals("queryPayDetail")) {
            return JSON.parseObject(jsonStr, QueryPayDetailResp.class);
        } else if (method.equals("queryParentHome")) {
            return JSON.parseObject(jsonStr, QueryParentHomeResp.class);
        } else if (method.equals("queryPayNotifyList")) {
            return JSON.parseObject(jsonStr, QueryPayNotifyListResp.class);
        } else if (method.equals("queryPayNotifyDetail")) {
            return JSON.parseObject(jsonStr, QueryPayNotifyDetailResp.class);
        } else if (method.equals("parentPayInfo")) {
            // parentPayInfo and parentPayQuery, further down, are distinct keys with distinct
            // classes; passing the wrong one of the two parses the text into the other type, and
            // this method raises no error of its own for that as long as fastjson can read the
            // text.
            return JSON.parseObject(jsonStr, ParentPayInfoResp.class);
        } else if (method.equals("getSchoolPayModeConf")) {
            return JSON.parseObject(jsonStr, GetSchoolPayModeConfResp.class);
        } else if (method.equals("queryTeacherList")) {
            return JSON.parseObject(jsonStr, QueryTeacherListResp.class);
        } else if (method.equals("queryTeacherDetail")) {
            return JSON.parseObject(jsonStr, QueryTeacherDetailResp.class);
        } else if (method.equals("queryBabyPrompt")) {
            return JSON.parseObject(jsonStr, QueryBabyPromptResp.class);
        } else if (method.equals("getScreenList")) {
            return JSON.parseObject(jsonStr, GetScreenListResp.class);
        } else if (method.equals("queryShareUnReadList")) {
            return JSON.parseObject(jsonStr, QueryShareUnReadListResp.class);
        } else if (method.equals("queryMyQuan")) {
            return JSON.parseObject(jsonStr, QueryMyQuanResp.class);
        } else if (method.equals("queryQuanGroupList")) {
            return JSON.parseObject(jsonStr, QueryQuanGroupListResp.class);
        } else if (method.equals("queryQuanDetail")) {
            return JSON.parseObject(jsonStr, QueryQuanDetailResp.class);
        } else if (method.equals("queryQuanTopicList")) {
            // All names share one flat namespace regardless of which part of the program calls
            // them, so a name can map to only one class here; two callers wanting different shapes
            // for the same name cannot both be served.
            return JSON.parseObject(jsonStr, QueryQuanTopicListResp.class);
        } else if (method.equals("parentPayQuery")) {
            return JSON.parseObject(jsonStr, ParentPayQueryResp.class);
        } else if (method.equals("ytjQueryChildByCard")) {
            // The ytj-prefixed keys keep their lowercase prefix; since matching folds no case,
            // YtjQueryChildByCard would reach the fallback branch instead of this one.
            return JSON.parseObject(jsonStr, YtjQueryChildByCardResp.class);
        } else if (method.equals("ytjQueryTeacherList")) {
            return JSON.parseObject(jsonStr, YtjQueryTeacherListResp.class);
        } else if (method.equals("ytjQuerySchoolChildList")) {
            return JSON.parseObject(jsonStr, YtjQuerySchoolChildListResp.class);
        } else if (method.equals("parseHtmlTitle")) {
            return JSON.parseObject(jsonStr, ParseHtmlTitleResp.class);
        } else if (method.equals("queryRecommendTopicList")) {
            return JSON.parseObject(jsonStr, QueryRecommendTopicListResp.class);
        } else if (method.equals("queryUserTopic")) {
            return JSON.parseObject(jsonStr, QueryUserTopicResp.class);
        } else if (method.equals("queryOrderInfo")) {
            return JSON.parseObject(jsonStr, QueryOrderInfoResp.class);
        } else if (method.equals("payOrder")) {
            // Each call builds a new object from jsonStr; nothing is cached or shared between
            // calls, so two calls with the same text give two distinct objects.
            return JSON.parseObject(jsonStr, PayOrderResp.class);
        } else if (method.equals("queryOrderStatus")) {
            return JSON.parseObject(jsonStr, QueryOrderStatusResp.class);
        } else if (method.equals("queryLifeTrace")) {
            return JSON.parseObject(jsonStr, QueryLifeTraceResp.class);
        } else if (method.equals("childLifeHome")) {
            return JSON.parseObject(jsonStr, ChildLifeHomeResp.class);
        } else if (method.equals("getLifeBannerList")) {
            return JSON.parseObject(jsonStr, GetLifeBannerListResp.class);
        } else if (method.equals("addParent")) {
            return JSON.parseObject(jsonStr, AddParentResp.class);
        } else if (method.equals("queryJfRecordList4Parent")) {
            return JSON.parseObject(jsonStr, QueryJfRecordList4ParentResp.class);
        } else if (method.equals("confirmJfPay")) {
            return JSON.parseObject(jsonStr, ConfirmJfPayResp.class);
        } else if (method.equals("queryJfRecordList")) {
            return JSON.parseObject(jsonStr, QueryJfRecordListResp.class);
        } else if (method.equals("queryJfRecordDetail")) {
            return JSON.parseObject(jsonStr, QueryJfRecordDetailResp.class);
        } else if (method.equals("queryClassJfRecordList")) {
            return JSON.parseObject(jsonStr, QueryClassJfRecordListResp.class);
        } else if (method.equals("queryJfProjectList")) {
            return JSON.parseObject(jsonStr, QueryJfProjectListResp.class);
        } else if (method.equals("getJfProjectDetail")) {
            return JSON.parseObject(jsonStr, GetJfProjectDetailResp.class);
        } else if (method.equals("addJfProject")) {
            return JSON.parseObject(jsonStr, AddJfProjectResp.class);
        } else if (method.equals("balanceRechargeReq")) {
            // balanceRechargeReq ends in Req but still selects a response class; only the literal
            // is compared, so the suffix carries no special meaning here.
            return JSON.parseObject(jsonStr, BalanceRechargeReqResp.class);
        } else if (method.equals("buyNow")) {
            return JSON.parseObject(jsonStr, BuyNowResp.class);
        } else if (method.equals("buyVip")) {
            return JSON.parseObject(jsonStr, BuyVipResp.class);
        } else if (method.equals("confirmNewOrder")) {
            return JSON.parseObject(jsonStr, ConfirmNewOrderResp.class);
        } else if (method.equals("convertNow")) {
            return JSON.parseObject(jsonStr, ConvertNowResp.class);
        } else if (method.equals("createAuctionAmountOrder")) {
            return JSON.parseObject(jsonStr, CreateAuctionAmountOrderResp.class);
        } else if (method.equals("getOrderDetail")) {
            return JSON.parseObject(jsonStr, GetOrderDetailResp.class);
        } else if (method.equals("prizeNow")) {
            return JSON.parseObject(jsonStr, PrizeNowResp.class);
        } else if (method.equals("queryAddressList")) {
            return JSON.parseObject(jsonStr, QueryAddressListResp.class);
        } else if (method.equals("queryAuctionGoodsList")) {
            return JSON.parseObject(jsonStr, QueryAuctionGoodsListResp.class);
        } else if (method.equals("queryAuctionRank")) {
            return JSON.parseObject(jsonStr, QueryAuctionRankResp.class);
        } else if (method.equals("queryConvertGoodsList")) {
            return JSON.parseObject(jsonStr, QueryConvertGoodsListResp.class);
        } else if (method.equals("queryIsPaidAuctionAmount")) {
            return JSON.parseObject(jsonStr, QueryIsPaidAuctionAmountResp.class);
        } else if (method.equals("queryModuleGoodsList")) {
            return JSON.parseObject(jsonStr, QueryModuleGoodsListResp.class);
        } else if (method.equals("queryMyBalance")) {
            // queryMyBalance, queryMyOrderList and queryMyVIPInfo keep their mixed case in the
            // key, so VIP must be passed in capitals for queryMyVIPInfo to match.
            return JSON.parseObject(jsonStr, QueryMyBalanceResp.class);
        } else if (method.equals("queryMyOrderList")) {
            return JSON.parseObject(jsonStr, QueryMyOrderListResp.class);
        } else if (method.equals("queryMyVIPInfo")) {
            return JSON.parseObject(jsonStr, QueryMyVIPInfoResp.class);
        } else if (method.equals("queryOneGoodsList")) {
            return JSON.parseObject(jsonStr, QueryOneGoodsListResp.class);
        } else if (method.equals("queryPrizeGoodsList")) {
            return JSON.parseObject(jsonStr, QueryPrizeGoodsListResp.class);
        } else if (method.equals("queryProvinceCityList")) {
            return JSON.parseObject(jsonStr, QueryProvinceCityListResp.class);
        } else if (method.equals("queryShopBanner")) {
            return JSON.parseObject(jsonStr, QueryShopBannerResp.class);
        } else if (method.equals("queryShopGoodsDetail")) {
            return JSON.parseObject(jsonStr, QueryShopGoodsDetailResp.class);
        } else if (method.equals("queryShopGoodsPostage")) {
            return JSON.parseObject(jsonStr, QueryShopGoodsPostageResp.class);
        } else if (method.equals("queryShopHomeGoodsList")) {
            return JSON.parseObject(jsonStr, QueryShopHomeGoodsListResp.class);
        } else if (method.equals("countWalkNum")) {
            return JSON.parseObject(jsonStr, CountWalkNumResp.class);
        } else if (method.equals("getWalkdayList")) {
            return JSON.parseObject(jsonStr, GetWalkdayListResp.class);
        } else if (method.equals("queryElectronicFenceList")) {
            return JSON.parseObject(jsonStr, QueryElectronicFenceListResp.class);
        } else if (method.equals("queryWatch")) {
            // queryWatch does not capture queryWatchParam or queryWatchPayConf even though both
            // begin with it; a further name starting with queryWatch would likewise need its own
            // branch.
            return JSON.parseObject(jsonStr, QueryWatchResp.class);
        } else if (method.equals("queryWatchParam")) {
            return JSON.parseObject(jsonStr, QueryWatchParamResp.class);
        } else if (method.equals("queryWatchPayConf")) {
            return JSON.parseObject(jsonStr, QueryWatchPayConfResp.class);
        } else if (method.equals("watchPayment")) {
            return JSON.parseObject(jsonStr, WatchPaymentResp.class);
        } else if (method.equals("buyCamera")) {
            // Names near the end of the chain are reached only after every earlier comparison
            // fails, so they cost more lookups than login at the top; the chain is a linear scan,
            // not a hashed lookup.
            return JSON.parseObject(jsonStr, BuyCameraResp.class);
        } else if (method.equals("queryCameraList")) {
            return JSON.parseObject(jsonStr, QueryCameraListResp.class);
        } else if (method.equals("queryMyCameraInfo")) {
            return JSON.parseObject(jsonStr, QueryMyCameraInfoResp.class);
        } else if (method.equals("queryParentCameraList")) {
            // To support another method, add a branch before the final else pairing its exact name
            // with a response class; the BaseResp return type makes the compiler reject any class
            // that is not assignable to BaseResp.
            return JSON.parseObject(jsonStr, QueryParentCameraListResp.class);
        } else if (method.equals("offerAuctionCredit")) {
            // offerAuctionCredit has no class of its own and is read as MessageResp, so the reply
            // is typed by that class's fields rather than by a class named after the method.
            return JSON.parseObject(jsonStr, MessageResp.class);
        } else {
            // Any name not listed above lands here, after all 160 literal comparisons have failed;
            // offerAuctionCredit, the last listed name, matches only on the 160th. The result is a
            // bare BaseResp, so properties that only a more specific class declares are skipped,
            // and casting this result to any more specific class throws ClassCastException.
            return JSON.parseObject(jsonStr, BaseResp.class);
        }
    }
}
