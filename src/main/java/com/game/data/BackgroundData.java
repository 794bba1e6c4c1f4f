/*
 * Static lookup with no initialiser: it is null until filled, so reading it earlier throws a
 * NullPointerException.
 */
package com.game.data;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/**
 * Background id ("bg1".."bg10") to texture, filled by GameData.initBackgroundData. Not saved.
 */
public class BackgroundData {
    public static HashMap<String, Texture> backgrounds;
}
