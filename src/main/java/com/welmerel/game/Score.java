/*
 * Holds a point score and a distance count, each formatted as a label string.
 */
package com.welmerel.game;

public class Score {
	int pointScore;
	int distanceScore=0;//metres travelled
	
	public Score() {
		this.pointScore = 0;
	}
	
	public String getScoreString() {
		return "Score: " + this.pointScore;
	}
	
	public String getDistanceString() {
		return "Distance: " + this.distanceScore + "m";
	}
}
