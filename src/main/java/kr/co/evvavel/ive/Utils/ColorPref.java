package kr.co.evvavel.ive.Utils;

/**
 * One saved colour of the self mode screen, the element type its list is stored as with Gson.
 */
public class ColorPref {

    public int color;

    public float brightness;
}
