// Stand-in for the UC game SDK, which no registry serves (README).
package cn.uc.gamesdk;

public enum UCLoginFaceType { USE_WIDGET, USE_STANDARD }
