/*
 * Declares nine action callbacks that implementers run on demand: two take an open id and one
 * takes comment text.
 */
package com.valvora.custom;

public interface Executable {
	
	void executeWeixin();
	
	void executeWeixinFriendShip();
	
	void executeQQ(String openId);
	
	void executeSina(String openId);
	
	void executeReport();
	
	void executeAvatarUpload();
	
	void executeAvatarAlbums();
	
	void executeSubmitComment(String content);
	
	void executeHomeProm();
}
