/*
 * Builds the full address of each server endpoint by joining one base address with a path ending
 * in .htm. The base is read once from the system property banche.interface, with a fixed default,
 * when the class is first loaded. Every URL is therefore fixed from then on, and setting the
 * property later changes nothing unless a field is reassigned. The paths fall under two prefixes,
 * user/ and linesite/, and the request code, such as JsonRunnable, takes the finished string as
 * its url.
 */
package com.zalvania.http;

public class HttpConstant {

	// The setting banche.interface points the app at another server, such as one on this machine.
	private static final String INTERFACEADDRESS = System.getProperty("banche.interface",
			"http://203.0.113.10:8099/busfriendInterface/");
	
	/**
	 * Like every URL here, this is public static but not final, so code may repoint it at run
	 * time. The paths start without a slash because the default base ends in one. A base given
	 * through the property needs a trailing slash as well, or the joined address runs together.
	 */
	public static String login = INTERFACEADDRESS + "user/loginWeb.htm";  //手机端接口

	public static String registerUser = INTERFACEADDRESS + "user/registerUser.htm";   //注册接口

	public static String updateUserInfo = INTERFACEADDRESS + "user/updateUserInfo.htm";   //修改用户信息
	
	public static String deleteUserId = INTERFACEADDRESS + "user/deleteUserId.htm";   //注销用户
	
	public static String passengerStatus = INTERFACEADDRESS + "linesite/passengerStatus.htm";   //乘客出行状态
	
	public static String lineSiteDetail = INTERFACEADDRESS + "linesite/lineSiteDetail.htm";   //路线站点详情
	
	public static String chat = INTERFACEADDRESS + "linesite/chat.htm";   //获取聊天内容
	
	public static String sendChat = INTERFACEADDRESS + "linesite/sendChat.htm";   //发送聊天内容
	
	public static String driverFindLineList = INTERFACEADDRESS + "linesite/driverFindLineList.htm";   //司机查询自己的线路
	
	public static String insertDriverLineInfo = INTERFACEADDRESS + "linesite/insertDriverLineInfo.htm";   //司机新增线路
	
	public static String passengerFindLineList = INTERFACEADDRESS + "linesite/passengerFindLineList.htm";   //乘客查询线路
	
	public static String delLineInfo = INTERFACEADDRESS + "user/delLineInfo.htm";   //司机退出班车
	
	public static String addLineAttention = INTERFACEADDRESS + "user/addLineAttention.htm";   //乘客关注线路
	
	public static String insertLineSiteInfo = INTERFACEADDRESS + "linesite/insertLineSiteInfo.htm";   //司机新增站点
	
	public static String delLineSiteInfo = INTERFACEADDRESS + "linesite/delLineSiteInfo.htm";   //删除站点
	
	public static String findLineSiteUserList = INTERFACEADDRESS + "user/findLineSiteUserList.htm";   //修改站点时乘客列表
	
	public static String editLineSiteInfo = INTERFACEADDRESS + "user/editLineSiteInfo.htm";   //编辑站点
	
	/**
	 * The path is copied literally and must match the server's spelling exactly. Only the field
	 * name is used in code.
	 */
	public static String obtainLineSiteByLine = INTERFACEADDRESS + "linesite/obtainLineSiteByLIine.htm";   //通过选择的线路获取站点
	
	public static String batchEditLineSiteInfo = INTERFACEADDRESS + "user/batchEditLineSiteInfo.htm";   //确认选择站点
	
	public static String findPassengerList = INTERFACEADDRESS + "linesite/findPassengerList.htm";   //查询乘客列表
	
	public static String authorizedPassenger = INTERFACEADDRESS + "linesite/authorizedPassenger.htm";   //设置乘客权限
	
	public static String setDefaultLine = INTERFACEADDRESS + "linesite/setDefaultLine.htm";   //设置默认线路
	
	public static String insertFeedbackInfo = INTERFACEADDRESS + "user/insertFeedbackInfo.htm";   //提交反馈接口
	
	public static String obtainDriverIdbyUserId = INTERFACEADDRESS + "user/obtainDriverIdbyUserId.htm";   //通过乘客id获取司机id
	


}
