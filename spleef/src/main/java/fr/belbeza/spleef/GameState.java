/*
 * Round phases: lobby wait, start countdown, play, and restart countdown.
 */
package fr.belbeza.spleef;

public enum GameState {

	LOBBY, PREGAME, GAME, FINISH
}
