/*
 * Defines integer action codes passed between the game and the platform SDK layer, and a
 * name-to-code map so that an action given as a string can be turned into its code. Codes 1 to 18
 * are distinct small values, with 12 placed out of order, and three further codes sit in the 5501
 * to 5503 range.
 */
package com.obvifen.x3dgame;

import java.util.HashMap;

public class PlatformSdkAction {
    //等级变化
    public static final int Level_Change = 1;
    /**
     * Codes need not follow declaration order: this one is 12 while its neighbours are 1 and 2.
     */
    public static final int Level_Change_Action = 12;
    //角色昵称
    public static final int Role_Name = 2;
    //服务器id
    public static final int Server_Id = 3;
    //创建角色时间
    public static final int Create_Role_Time = 4;
    //客服变化
    public static final int Show_Webus_Ques = 5;
    //显示SVip页
    public static final int Show_Svip_Page = 6;
    //桌面悬浮
    public static final int Webus_Switch = 7;
    //显示悬浮
    public static final int Show_Webus_Chat = 8;
    //检测防沉迷
    public static final int Action_Check_Anti = 9;
    //开启实名
    public static final int Action_Open_Realview = 10;
    //选服
    public static final int Action_Select_Server = 11;
    //微端登录
    public static final int Action_Qd_On_Webus = 13;
    //充值后回调的总数量
    public static final int total_pay_quantity = 14;
    //游戏扩展参数
    public static final int game_ext_static = 15;
    //账号绑定地址
    public static final int get_account_bindurl  = 16;
    //客服
    public static final int customer_service  = 17;
    //回到选角界面
    public static final int back_role_page  = 18;
    //角色昵称变化
    public static final int Role_Name_Change = 5501;
    //VIP等级更新
    public static final int Vip_Level_Update = 5502;
    //角色登录错误
    public static final int Role_Login_Error = 5503;
    /**
     * Built as an anonymous HashMap subclass whose instance initializer fills it once when the
     * class loads; each key is the exact spelling of a constant's name, so get("Server_Id") yields
     * 3, and a name not listed yields null.
     */
    public static HashMap<String, Integer> sHashMap = new HashMap<String, Integer>(){
        {
            put("Level_Change",Level_Change);
            put("Level_Change_Action",Level_Change_Action);
            put("Role_Name",Role_Name);
            put("Server_Id", Server_Id);
            put("Create_Role_Time", Create_Role_Time);
            put("Show_Webus_Ques", Show_Webus_Ques);
            put("Show_Svip_Page", Show_Svip_Page);
            put("Webus_Switch", Webus_Switch);
            put("Show_Webus_Chat", Show_Webus_Chat);
            put("Action_Check_Anti", Action_Check_Anti);
            put("Action_Open_Realview",Action_Open_Realview);
            put("Action_Select_Server",Action_Select_Server);
            put("Action_Qd_On_Webus",Action_Qd_On_Webus);
            put("total_pay_quantity",total_pay_quantity);
            put("game_ext_static",game_ext_static);
            put("get_account_bindurl",get_account_bindurl);
            put("customer_service",customer_service);
            put("back_role_page",back_role_page);
            put("Role_Name_Change",Role_Name_Change);
            put("Vip_Level_Update",Vip_Level_Update);
            // Every constant declared above has one entry here, so a new code also needs a
            // matching put for string lookup to find it.
            put("Role_Login_Error",Role_Login_Error);
        }

    };
}
