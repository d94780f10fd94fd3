/*
 * Keeps the server root and the relative endpoint paths as string constants for registration,
 * login, member changes, password change, account removal, config lookup and price lookup. baseUrl
 * ends with a slash and no path starts with one, so baseUrl + login joins with exactly one
 * separator.
 */
package com.renvoro.photo.entity;

public class ApiConfig {

    /**
     * 服务器根地址
     */
    public static final String baseUrl = "https://203.0.113.10/m/";

    /**
     * 注册
     */
    public static final String register = "api/doRegister";

    /**
     * 登陆
     */
    public static final String login = "api/dologin";

    /**
     * 修改会员信息
     */
    public static final String modifyVip = "api/updateVip";

    /**
     * 修改密码
     */
    public static final String modifyPw = "api/updatePsw";

    /**
     * 注销账号
     */
    public static final String delAccount = "api/delAccount";

    /**
     * search配置
     */
    public static final String queryConfigByKey = "api/queryConfigByKey";

    /**
     * 会员价格
     */
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";
}
