/*
 * Static color helpers: print an opacity-to-hex-alpha table to standard output, split a hex color
 * string into RGB components, join components into a "#rrggbb" string, parse color strings with a
 * black fallback, and build a color from a hue. The methods share no state and can be called in
 * any order.
 */
package com.talravel.app.android.utils;

import android.graphics.Color;

public class ColorUtils {
    /*********************************************************************************************
     * 1.透明度对照表
     *********************************************************************************************/
    public static void toARGB() {
        System.out.println(String.format("透明度 | 十六进制"));
        System.out.println(String.format("---- | ----"));

        // The loop counts down in 0.01 steps, and each pass rounds i to two decimals so floating
        // drift does not build up; e.g. 0.5 gives 0.5*255=127.5, which rounds to 128 and prints as
        // hex "80".
        for (double i = 1; i >= 0; i -= 0.01) {
            i = Math.round(i * 100) / 100D;

            String hex = Integer.toHexString((int) Math.round(i * 255)).toUpperCase();
            // Values below 16 produce one hex digit, so a leading zero keeps every alpha two
            // characters wide.
            if (hex.length() == 1) {
                hex = "0" + hex;
            }

            System.out.println(String.format("%d%% | %s", (int) Math.round(i * 100), hex));
        }

    }

    /*********************************************************************************************
     * 2.色值转相关byte
     *********************************************************************************************/

    /**
     * 描述：根据色值获取rgb。
     *
     * @return rgb数组
     */
    public static int[] str2Rgb(String color) {
        int[] rgb = new int[3];
        try {
            String colorStr = color.replace("#", "");
            // After "#" is stripped, "#FF8000" parses to 16744448, and the masks split it into
            // 255, 128 and 0; any parse failure, null included, yields the fixed fallback below.
            int stringrgb = Integer.parseInt(colorStr, 16);
            rgb[0] = (stringrgb & 0xff0000) >> 16;
            rgb[1] = (stringrgb & 0xff00) >> 8;
            rgb[2] = stringrgb & 0x0000ff;
        } catch (Exception e) {
            rgb[0] = 112;
            rgb[1] = 116;
            rgb[2] = 123;
        }
        return rgb;
    }

    /**
     * 描述：根据RGB设置颜色值。
     *
     * @param r the r
     * @param g the g
     * @param b the b
     * @return the string
     */
    public static String rgb2Hex(int r, int g, int b) {
        try {
            StringBuilder sb = new StringBuilder();
            // 每个分量补齐为两位十六进制
            sb.append("#").append(String.format("%02x", r)).append(String.format("%02x", g)).append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "#FFFFFF";
        }
    }

    /*********************************************************************************************
     * 3.色值转相关byte
     *********************************************************************************************/
    public static int parseColor(String color) {
        try {
            // Color.parseColor throws IllegalArgumentException on unrecognized input; that is
            // caught and opaque black is returned.
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#000000");
        }

    }

    /*********************************************************************************************
     * 4.根据色相获取色值（饱和度和明度固定为1）
     *********************************************************************************************/
    public static int HSVToRGB(int color, float k, float b) {
        // Only the hue is used, with saturation and value fixed at 1; k and b are not read, e.g. a
        // hue of 120 gives opaque green, 0xFF00FF00.
        return Color.HSVToColor(new float[]{color, 1, 1});
    }
}
