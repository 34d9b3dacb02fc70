/*
 * Holds the endpoint URLs of an analytics logging service as mutable static strings, one per
 * reported event such as start, login, pay, task, item and currency events. Every endpoint is
 * built from Host, which starts as null, so initHost must run before any endpoint is read.
 * initHost picks one of four base URLs from two flags and rewrites every endpoint from that
 * choice. Callers read the public static fields directly, so the values they see depend on whether
 * initHost has already run.
 */
package com.rennolia.bisdk.kaiserbilib.common;

public class KaiserConstant {
    public static final String LMQZ = "wAIpCXvZQ0b1bi5WQGKG";

    public static final String BaseUrl = "http://log-single.example";
    public static final String DebugBaseUrl = "http://203.0.113.10:8113";

    public static final String OnlineBaseUrl = "http://log-online.example";
    public static final String DebugOnlineBaseUrl = "http://203.0.113.10:8004";

    public static final String CHANNEL_DEFAULT = "100000";
    /**
     * Same value as CHANNEL_DEFAULT, taken when the class loads.
     */
    public static final String AD_CHANNEL_DEFAULT = CHANNEL_DEFAULT;


    /**
     * Static fields are set once in textual order at class load, so the endpoint fields below are
     * built from this null value. Java concatenation turns null into the text "null", giving for
     * example "null/start?" until initHost replaces them.
     */
    public static String Host = null;
    public static String Init_Api = Host + "/start?";

    public static String EnterGame_Api = Host + "/loginRole?";
    /**
     * Holds the bare host with no path appended, both here and after initHost.
     */
    public static String itemConsume_Api = Host;

    public static String Logout_Api = Host + "/logout?";//退出记录接口

    /**
     * 创建角色：角色登录游戏后，对数据库进行插入，数据插入成功后进行记录。
     */
    public static String CreateRole = Host + "/createRole?";

    /**
     * 用户启动新手引导或者生命周期支线任务时候调用
     */
    public static String TaskBegin = Host + "/taskBegin?";

    /**
     * 任务结束，当新手引导或者生命周期支线任务完成时候调用
     */
    public static String TaskEnd = Host + "/taskEnd?";

    /**
     * 活动开始
     */
    public static String ActivityBegin = Host + "/activityBegin?";

    /**
     * 活动结束
     */
    public static String ActivityEnd = Host + "/activityEnd?";
    /**
     * 游戏控制开始（以下事件无先后顺序 ）
     */
    public static String PlayBegin = Host + "/playBegin?";


    /**
     * 游戏控制结束
     */
    public static String PlayEnd = Host + "/playEnd?";
    /**
     * 游戏内任务流程
     */
    public static String Mission = Host + "/mission?";

    /**
     * 任务完成
     */
    public static String MissionComplete = Host + "/missionComplete?";
    /**
     * 任务失败
     */
    public static String MissionFail = Host + "/missionFail";

    /**
     * 经验升级接口
     */
    public static String Upgrade = Host + "/levelUp?";


    /**
     * 游戏币流动接口
     */
    public static String Currency = Host + "/coin?";


    /**
     * 游戏货币消耗发生时使用此接口
     */
    public static String CurrencyConsume = Host + "/currencyConsume?";

    /**
     * 玩家使用道具之时
     */
    public static String ItemConsume = Host + "/itemUse?";
    /**
     * 道具购买记录：当玩家购买道具时
     */
    public static String ItemBuy = Host + "/itemBuy?";

    /**
     * 玩家获得道具的时候，商店购买，副本获得
     */
    public static String ItemGet = Host + "/itemGet?";

    /**
     * 日活跃统计描述：用户登录或者登出时，将会通知系统进行登录记录
     */
    public static String Login = Host + "/login?";//登录成功记录接口

    public static String LoginOut = Host + "/online?";//玩家下线通知统计

    /**
     * 付费统计
     */
    public static String Pay = Host + "/pay?";//支付成功成功记录

    /**
     * 根据是否调试、是否网游选择Host，并重新构造各接口地址。
     */
    public static void initHost(boolean isDebug, boolean isYouXi) {
        // isYouXi picks the service: true uses the online base URLs with an /oss/ prefix, and
        // false uses the other base URLs with a /bi/ prefix for the eight endpoints set in each
        // branch. isDebug then picks the debug or release URL of that pair. Example: isYouXi false
        // and isDebug true set Host to DebugBaseUrl and Pay to DebugBaseUrl plus "/bi/pay?".
        if (isYouXi) {
            KaiserConstant.Host = isDebug ? KaiserConstant.DebugOnlineBaseUrl : KaiserConstant.OnlineBaseUrl;
            KaiserConstant.Init_Api = Host + "/oss/start?";//初始化接口
            KaiserConstant.Pay = Host + "/oss/pay?";//支付成功记录接口
            KaiserConstant.Logout_Api = Host + "/oss/logout?";//退出记录接口
            KaiserConstant.MissionComplete = Host + "/oss/missionComplete?";//任务完成接口
            KaiserConstant.MissionFail = Host + "/oss/missionFail";//任务失败
            KaiserConstant.CurrencyConsume = Host + "/oss/currencyConsume?";//游戏货币消耗
            KaiserConstant.ItemBuy = Host + "/oss/itemBuy?";//道具购买记录接口
            KaiserConstant.Login = Host + "/oss/login?";//登录成功记录接口
        } else {
            KaiserConstant.Host = isDebug ? KaiserConstant.DebugBaseUrl : KaiserConstant.BaseUrl;
            KaiserConstant.Init_Api = Host + "/bi/start?";
            KaiserConstant.Pay = Host + "/bi/pay?";
            KaiserConstant.Logout_Api = Host + "/bi/logout?";
            KaiserConstant.MissionComplete = Host + "/bi/missionComplete?";
            KaiserConstant.MissionFail = Host + "/bi/missionFail";
            KaiserConstant.CurrencyConsume = Host + "/bi/currencyConsume?";
            KaiserConstant.ItemBuy = Host + "/bi/itemBuy?";
            KaiserConstant.Login = Host + "/bi/login?";//登录成功记录接口
        }
        // The endpoints below take the /oss/ prefix in both branches, so with isYouXi false only
        // the eight branch endpoints use /bi/. Host must already be assigned above, because each
        // value reads it at this point.
        KaiserConstant.EnterGame_Api = Host + "/oss/loginRole?";//进入游戏接口
        KaiserConstant.itemConsume_Api = Host;//道具记录接口
        KaiserConstant.CreateRole = Host + "/oss/createRole?";//生成角色接口
        KaiserConstant.TaskBegin = Host + "/oss/taskBegin?";
        KaiserConstant.TaskEnd = Host + "/oss/taskEnd?";
        KaiserConstant.ActivityBegin = Host + "/oss/activityBegin?";
        KaiserConstant.ActivityEnd = Host + "/oss/activityEnd?";
        KaiserConstant.PlayBegin = Host + "/oss/playBegin?";
        KaiserConstant.PlayEnd = Host + "/oss/playEnd?";
        KaiserConstant.Mission = Host + "/oss/mission?";//任务记录接口
        KaiserConstant.Upgrade = Host + "/oss/levelUp?";
        KaiserConstant.Currency = Host + "/oss/coin?";
        KaiserConstant.ItemConsume = Host + "/oss/itemUse?";//道具使用接口
        KaiserConstant.ItemGet = Host + "/oss/itemGet?";//道具获得接口
        KaiserConstant.LoginOut = Host + "/oss/online?";
    }


}
