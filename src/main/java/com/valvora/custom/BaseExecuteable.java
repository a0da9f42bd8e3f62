/*
 * Gives an empty body to every Executable method, so a subclass overrides only the actions it
 * handles. Any action left alone does nothing when it is called.
 */
package com.valvora.custom;

public abstract class BaseExecuteable implements Executable{

	@Override
	public void executeWeixin() {

	}

	@Override
	public void executeWeixinFriendShip() {

	}

	@Override
	public void executeQQ(String openId) {

	}

	@Override
	public void executeSina(String openId) {

	}

	@Override
	public void executeReport() {

	}

	@Override
	public void executeAvatarUpload() {

	}

	@Override
	public void executeAvatarAlbums() {

	}

	@Override
	public void executeSubmitComment(String content) {

	}

	@Override
	public void executeHomeProm() {

	}

}
