package com.talravel.app.android._av7.view.sticky;

/**
 * Gives the group name of a list position. Neighbouring positions with the same name share one
 * sticky header; an empty or null name means no header.
 */
public interface GroupListener {
    String getGroupName(int position);
}
