package com.brimebex.frequenciesfree.util;

/**
 * The player's progress through the story, shared by every screen. Plain statics: nothing is
 * saved, so a new process starts a new game.
 */
public class GameProgression {
	/**
	 * As Java statics, these start out false and 0, which matches resetgame. A new process and a
	 * reset therefore begin the same game.
	 */
	public static boolean webbrowser;
	public static boolean phonecall;
	public static boolean mikemessage;
	public static boolean videochat;
	public static boolean videochatfirstview;
	public static boolean videochatdone;
	public static boolean newvideochat;
	public static boolean ghostmessage;
	public static boolean popup;
	public static boolean popupfirst;
	public static boolean incomingcall;
	public static boolean incomingcallfinished;
	public static boolean messagetowin;
	public static boolean latinicon;
	public static boolean latindone;
	public static boolean wingame;
	public static int jumpcount;
	public static int browserscarecount;
	public static int worldscarecount;

	/**
	 * Puts every flag and counter back to its start value for a new game.
	 */
	public static void resetgame() {
		webbrowser = false;
		phonecall = false;
		mikemessage = false;
		videochat = false;
		videochatfirstview = false;
		videochatdone = false;
		newvideochat = false;
		ghostmessage = false;
		popup = false;
		popupfirst = false;
		incomingcall = false;
		incomingcallfinished = false;
		messagetowin = false;
		latinicon = false;
		latindone = false;
		wingame = false;
		jumpcount = 0;
		browserscarecount = 0;
		worldscarecount = 0;
	}
}
