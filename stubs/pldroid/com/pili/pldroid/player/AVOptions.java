// Stand-in for PLDroidPlayer's com.pili.pldroid.player.AVOptions (not served here): named integer
// options for the player. The stand-in player reads none of them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }
}
