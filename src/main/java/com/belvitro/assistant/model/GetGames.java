/*
 * A separate singleton of the paged list type with its own holder and setValue, so
 * GetGames.getInstance() and GetPkList.getInstance() return different objects.
 */
package com.belvitro.assistant.model;

public class GetGames extends GetPkList {

	private GetGames() {
	}

	private static class GetGamesHolder {
		private static GetGames instance = new GetGames();
	}

	public static GetPkList getInstance() {
		return GetGamesHolder.instance;
	}

	public static void setValue(GetGames instance) {
		GetGamesHolder.instance = instance;
	}

}
