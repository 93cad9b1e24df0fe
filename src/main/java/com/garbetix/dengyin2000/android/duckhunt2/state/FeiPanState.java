/*
 * Declares the four callbacks that a state driven by ClayModeGameScreen receives, and holds one
 * shared instance of each such state. Interface fields are static, so any instance field in these
 * states is shared by every screen that uses them.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

import com.garbetix.dengyin2000.android.duckhunt2.ClayModeGameScreen;

public interface FeiPanState {
	public FeiPanState GAME_START_STATE = new FeiPanGameStartState();
	public FeiPanState FEIPAN_FLYING_STATE = new FeiPanFlyingState();
	public FeiPanState NEXT_GROUP_STATE = new FeiPanNextGroupState();
	public FeiPanState GAME_OVER_STATE = new FeiPanGameOverState();
	public FeiPanState SHOW_PERFECT_STATE = new FeiPanShowPerfectState();
	public FeiPanState SHOW_GOOD_STATE = new FeiPanShowGoodState();

	public void stateEnter(ClayModeGameScreen owner);

	public void stateExit(ClayModeGameScreen owner);

	public void updateLogic(float deltaTime, ClayModeGameScreen owner);

	public void updateUI(float deltaTime, ClayModeGameScreen owner);

}
