/*
 * Holds fixed integer id arrays as public static constants, one array per named group. Callers
 * read entries by position, so inserting, removing or reordering an entry changes which id every
 * later position yields. These arrays are not copied when handed out, so a write through any
 * reference changes them for all readers.
 */
package app.attrs;

public final class StyleableIds {

    public static final int[] anchorAttrIds = new int[] {
            16843173,
            16844052,
    };

    /**
     * The first entry repeats the first entry of anchorAttrIds, so one id belongs to both groups.
     */
    public static final int[] colorAttrIds = new int[] {
            16843173,
            16843551,
            16844359,
            2130968629,
            2130969230,
    };

    public static final int[] iconAttrIds = new int[] {
            2130969127,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
    };

    public static final int[] sizeAttrIds = new int[] {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051,
    };

    public static final int[] textAttrIds = new int[] {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969124,
            2130969134,
            2130969135,
            2130969136,
            2130969873,
    };
}
