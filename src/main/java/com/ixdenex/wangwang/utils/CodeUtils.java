/*
 * Generates a four-character captcha and draws it into a 200x80 bitmap, keeping the text in the
 * shared singleton so that a later getCode() call can compare it with what the user typed.
 * createBitmap() must run before getCode(), which returns null until then, and each call replaces
 * the stored code.
 */
package com.ixdenex.wangwang.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture captcha: four random letters or digits on a light background with noise lines.
 * getCode() returns the text of the last picture drawn.
 */
public class CodeUtils {

    /**
     * The alphabet leaves out the look-alikes 0, 1, I, O, i, l and o, so every drawn character can
     * be read only one way.
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LENGTH = 4;

    private static CodeUtils instance;

    private final Random random = new Random();
    private String code;

    /**
     * Synchronized so that threads racing on the first call still share one instance, and with it
     * one stored code.
     */
    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /** Makes a new code and its picture. */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            // Each channel stays below 150, so the letters are always darker than the 238 gray
            // background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // The x position uses integer math: 15 + i*180/4 gives 15, 60, 105 and 150. The
            // baseline is 56 plus a jitter of -5 to 4, so it falls between 51 and 60.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 20) / LENGTH,
                    HEIGHT * 0.7f + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            // The noise lines may take any color from 0 to 254 per channel, so they can cross the
            // letters in colors close to the text.
            paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** The text of the last picture. */
    public String getCode() {
        return code;
    }
}
