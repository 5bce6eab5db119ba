/*
 * Integer codes placed in Message.what when events are posted through EventManager. They fall in
 * the 300 range, and 306 has no constant. goSpecifiedPage posts a caller-given page type in the
 * same field, so page types and these codes share one number space.
 */
package com.qualeria.zhgh.common.event;

public final class EventId {
    public static final int EVENT_300 = 300;
    public static final int EVENT_301 = 301;
    public static final int EVENT_302 = 302;
    public static final int EVENT_303 = 303;
    public static final int EVENT_304 = 304;
    public static final int EVENT_305 = 305;
    public static final int EVENT_307 = 307;
    public static final int EVENT_308 = 308;
    public static final int EVENT_309 = 309;

    /**
     * Posted by CCBSharePurse, with the CcbPay reply string in obj.
     */
    public static final int EVENT_310 = 310;
    public static final int EVENT_311 = 311;//新建mxd回调
    public static final int EVENT_312 = 312;//b02班车主页(常用巴士)跳转到班车主页(我预约的巴士)
    public static final int EVENT_313= 313;//新建mxd事件 跳转到 班车主页(我预约的巴士)
    public static final int EVENT_314 = 314;// CurrencyRightTitleActivity关闭
    public static final int EVENT_315 = 315;// CurrencyActivity关闭
    public static final int EVENT_316 = 316;// mxd 身份核实 补填 身份证 成功事件通知ar页面
    public static final int EVENT_317 = 317;//建行云 账户设置成功
    public static final int EVENT_318 = 318;//电子圈存状态发生改变
    public static final int EVENT_319 = 319;
    public static final int EVENT_320 = 320;
    public static final int EVENT_321 = 321;//支付宝授权回调前端

}
