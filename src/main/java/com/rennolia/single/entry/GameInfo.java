/*
 * Role id, name and level that a game submits; the fields are set only by the constructor.
 */
package com.rennolia.single.entry;

/**
 * 游戏向登录渠道提交的角色信息
 */
public class GameInfo {
	private String roleId;
	private String roleName;
	private int roleLevel;

	public GameInfo(String roleId, String roleName, int roleLevel) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
	}
}
