package com.valvora.stack;

import java.util.HashMap;

/**
 * Maps each channel key to its numeric channel id. Keys are unique, and the ids are not
 * contiguous. None of them equals HxzApplication.CHANNEL_DEFAULT (1125).
 */
public class Channel {
	/**
	 * Filled once by the static block when the class first loads. get() on an unlisted key returns
	 * null, and unboxing that into an int throws NullPointerException.
	 */
	public static HashMap<String, Integer> ChannelSet = new HashMap<String, Integer>();
	
	static {
		ChannelSet.put("hxz",  1124);	//活下去
		ChannelSet.put("guanwang",  1126);	//官网
		ChannelSet.put("wap",  1127);	//m版
		ChannelSet.put("weixin",  1128);	//微信
		ChannelSet.put("qq",   1129);	//qq
		ChannelSet.put("xiaomi",  1130);	//小米
		ChannelSet.put("huawei",  1131);	//华为
		ChannelSet.put("oppo",  1132);		//oppo
		ChannelSet.put("wandoujia",  1133);	//豌豆荚
		ChannelSet.put("legend",  1134);	//联想
		ChannelSet.put("meizu",  1135);		//魅族
		ChannelSet.put("anzhuo",  1136);	//安卓市场
		ChannelSet.put("91",  1137);		//91助手
		ChannelSet.put("anzhi",  1138);		//安智
		ChannelSet.put("baidu",  1139);		//百度
		ChannelSet.put("360",  1140);	    //360助手
		ChannelSet.put("taobao",  1141);	//淘宝
		ChannelSet.put("sougou",  1142);	//搜狗
		ChannelSet.put("nduo",  1143);		//N多市场
		ChannelSet.put("mm",  1144);		//移动
		ChannelSet.put("wo",  1145);		//联通沃商店
		ChannelSet.put("tianyi",  1146);	//电信天翼空间
		ChannelSet.put("google",  1147);	//google play
		ChannelSet.put("sohu",  1148);		//搜狐
		ChannelSet.put("bdsem",  1149);		//百度sem
		ChannelSet.put("line",  1150);     //line
		ChannelSet.put("spqd",  1153);      //视频渠道
		ChannelSet.put("91cpd",  1154);     //91cpd
		ChannelSet.put("gdtcpd",  1159);    //广点通
		ChannelSet.put("ayhl",  1160);      //安易欢乐
		ChannelSet.put("360mll",  1161);    //360美丽联盟
		ChannelSet.put("gmmz",  1162);      //高德码蚁
		ChannelSet.put("zbj",  1163);       //泽霸

		ChannelSet.put("srgj",  1164);      //硕人工具01

		ChannelSet.put("wpsj",  1169);      //WPS新渠道

		ChannelSet.put("taqu",  1181);      //啪趣
		ChannelSet.put("cyys",  1182);      //橙柚社区SEM
		ChannelSet.put("dtgg",  1183);      //堂堂广告SEM

		ChannelSet.put("smss",  1206);     //搜码插屏
		ChannelSet.put("360cpd",  1207);   //360猫眼SEM
		ChannelSet.put("fst11",  1208);	//我XX分身 IOS
		ChannelSet.put("fst12",  1209);	//我XX分身 Android

		ChannelSet.put("360sem",  1220); //360sem
		ChannelSet.put("duomi",  1221); //多米SEM
		ChannelSet.put("wocpa1",  1222); //联通CPA1
		ChannelSet.put("wocpa2",  1223); //联通CPA2
	}
}
