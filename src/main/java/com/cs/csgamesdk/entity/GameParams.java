/*
 * Carries the game's configuration for the SDK: game id, referer and ad data, device IMEI,
 * platform, and several server identifiers. CSGameSDK.init stores one instance, and its request
 * builders read these fields. SdkSetServerID later changes the developer server on that same
 * instance.
 */
package com.cs.csgamesdk.entity;

public class GameParams {
	private String gameId;
	private String referer;
	private String server;
	private String developerServer;
	private String _server;
	private int platform;
	private String device_imei;
	private String referer_param;
	private String game;
	private String ad_param;
	private String fburl;

	/**
	 * The JQ accessors read and write the field named server. CSGameSDK sends it as the server
	 * parameter when it is non-empty and otherwise falls back to the developer server.
	 */
	public String getJQServer() {
		return server;
	}

	public void setJQServer(String jserver) {

		this.server = jserver;
	}

	public String getDeveloperServer() {
		return developerServer;
	}

	public void setDeveloperServer(String developerServer) {
		this.developerServer = developerServer;
	}

	public GameParams() {
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getDevice_imei() {
		return device_imei;
	}

	public void setDevice_imei(String iMei) {
		this.device_imei = iMei;
	}

	public String getGame() {
		return game;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String get_server() {
		return _server;
	}

	public void set_server(String _server) {
		this._server = _server;
	}

	public String getReferer_param() {
		return referer_param;
	}

	public void setReferer_param(String referer_param) {
		this.referer_param = referer_param;
	}

	/**
	 * Sets platform and game through their setters and the other fields directly. _server and
	 * referer_param are not set here and stay null until their setters are called.
	 */
	public GameParams(String gameId, String referer, String server,
			String developerServer, String Platform, int platform,
			String device_imei, String game, String ad_param, String fburl) {
		super();
		this.gameId = gameId;
		this.referer = referer;
		this.server = server;
		this.developerServer = developerServer;
		setPlatform(platform);
		this.device_imei = device_imei;
		setGame(game);
		this.ad_param = ad_param;
		this.fburl = fburl;
	}

	public String getAd_param() {
		return ad_param;
	}

	public void setAd_param(String ad_param) {
		this.ad_param = ad_param;
	}

	public String getFburl() {
		return fburl;
	}

	public void setFburl(String fburl) {
		this.fburl = fburl;
	}

}
