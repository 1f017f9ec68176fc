// Stand-in for the UC game SDK, which no registry serves (README).
package cn.uc.gamesdk;

public enum UCOrientation { PORTRAIT, LANDSCAPE }
