/*
 * Builds and reads the league_id query parameter. getInviteParam joins the id without encoding it.
 * getInviteLeagueId returns null for a null Uri or a missing parameter.
 */
package com.kakao.api.util;

import android.net.Uri;

public class LeagueUtils {
    private final static String KEY_LEAGUE_ID = "league_id";

    public static String getInviteParam(String leagueId) {
        return KEY_LEAGUE_ID + "=" + leagueId;
    }

    public static String getInviteLeagueId(Uri uri) {
        return uri == null ? null : uri.getQueryParameter(KEY_LEAGUE_ID);
    }
}
