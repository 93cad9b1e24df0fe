/*
 * Defines the four callbacks that StateOwner drives: setState calls stateEnter and stateExit, and
 * the owner calls updateLogic and updateUI. The constants are the single shared instances for the
 * one-duck game and, under the TWO_ prefix, for the two-duck game. Interface fields are static, so
 * any field a state keeps is shared by every owner.
 */
package com.garbetix.dengyin2000.android.duckhunt2.state;

public interface State {

	public State GAME_START_STATE = new GameStartState();
	public State DUCK_FLYING_STATE = new DuckFlyingState();
	public State DUCK_LAUGH_STATE = new DogLaughingState();
	public State NEXT_DUCK_STATE = new NextDuckState();
	public State DUCK_SHOTED_STATE = new DuckShotedState();
	public State DOG_SHOW_SHOTED_DUCK_STATE = new DogShowShotedDuckState();
	public State GAME_OVER_STATE = new GameOverState();
	public State SHOW_PERFECT_STATE = new ShowPerfectState();
	public State SHOW_GOOD_STATE = new ShowGoodState();

	public State TWO_GAME_START_STATE = new TwoGameStartState();
	public State TWO_DUCK_FLYING_STATE = new TwoDuckFlyingState();
	public State TWO_DUCK_LAUGH_STATE = new TwoDuckDogLaughingState();
	public State TWO_NEXT_DUCK_STATE = new TwoNextDuckState();
	public State TWO_GAME_OVER_STATE = new TwoGameOverState();
	public State TWO_DUCK_SHOTED_STATE = new TwoDuckShotedState();
	public State TWO_DOG_SHOW_SHOTED_DUCK_STATE = new TwoDogShowShotedDuckState();
	public State TWO_SHOW_PERFECT_STATE = new TwoShowPerfectState();
	public State TWO_SHOW_GOOD_STATE = new TwoShowGoodState();

	public void stateEnter(StateOwner owner);

	public void stateExit(StateOwner owner);

	public void updateLogic(float deltaTime, StateOwner owner);

	public void updateUI(float deltaTime, StateOwner owner);

}
